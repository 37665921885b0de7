/*
 * Holds one card option's cardType, viewNum, coins and min/max enter numbers, each defaulting to
 * zero.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.kucard.entity

import com.zaltatro.fanxing.allinone.common.base.BaseResponse

/**
 * 酷卡实体类
 */
class KuCard : BaseResponse {
    var cardType = 0
    var viewNum: Long = 0L
    var coins: Long = 0L
    var minEnterNum = 0
    var maxEnterNum = 0
}
