/*
 * Describes one past order: orderId, orderTime, coins and refundCoins, enterNum and actualViewNum,
 * state and starNickName.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.kucard.entity

import com.zaltatro.fanxing.allinone.common.base.BaseResponse

class KuCardUserHistoryEntity : BaseResponse {

    var actualViewNum = 0
    var coins: Long = 0
    var enterNum = 0
    var orderTime: Long = 0
    var refundCoins: Long = 0
    var state = 0
    var starNickName = ""
    var orderId = ""

}
