package com.zaltatro.fanxing.allinone.watch.liveroominone.kucard.entity

import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileSocketEntity

/**
 * 购买弹框消息体实体类
 */
data class KuCardChatBuyMsg(
    val chatTips: String
) : MobileSocketEntity()
