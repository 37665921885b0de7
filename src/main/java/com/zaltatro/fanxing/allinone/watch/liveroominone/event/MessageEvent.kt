/*
 * Wraps an Android Message, which may be null.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.event

import android.os.Message

class MessageEvent(
    val message: Message?

){

}
