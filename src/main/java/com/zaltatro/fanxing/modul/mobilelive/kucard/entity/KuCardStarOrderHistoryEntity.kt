/*
 * One order record: the adapter reads its state, counts, coins, refund and effectiveness flag to
 * fill and mark each row.
 */
package com.zaltatro.fanxing.modul.mobilelive.kucard.entity

import com.zaltatro.fanxing.allinone.common.base.BaseResponse

class KuCardStarOrderHistoryEntity : BaseResponse {
    var state = 0
    var orderId = ""
    var coins = 0
    var orderTime: Long = 0
    var actualViewNum: Long = 0
    var enterNum: Long = 0  // 进房
    var nickName = ""
    var effectiveness = false
    var refundCoins: Long = 0
}
