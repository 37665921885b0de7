/*
 * Carries a user's card configuration: surplusViewNum, display texts, defaultMsg, userCoins,
 * ruleUrl and the KuCard options, which default to an empty list.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.kucard.entity

import com.zaltatro.fanxing.allinone.common.base.BaseResponse

class KuCardUserConfigResult : BaseResponse {

    /**
     * 剩余可发放礼物个数
     */
    var surplusViewNum = 0

    var text = ""

    var subText = ""


    var defaultMsg = ""

    /**
     * 用户的萤火虫数值
     */
    var userCoins: Long = 0
    var ruleUrl = ""

    /**
     * 礼物分类列表
     */
    var cards: List<KuCard> = emptyList()

}
