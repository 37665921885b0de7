/*
 * Holds only successTips, a string that starts empty.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.kucard.entity

import com.zaltatro.fanxing.allinone.common.base.BaseResponse

class KuCardUserOrderResult : BaseResponse {
    var successTips = ""

}
