/*
 * Implements WebAdapter without declaring any members of its own.
 */
package com.zaltatro.fanxing.liveimpl.helper

import com.zaltatro.fanxing.liveapi.account.WebAdapter

class WebAdapterImpl:WebAdapter {
}
