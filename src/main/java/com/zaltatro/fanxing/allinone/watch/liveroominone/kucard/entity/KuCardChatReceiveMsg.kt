package com.zaltatro.fanxing.allinone.watch.liveroominone.kucard.entity

import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileSocketEntity

/**
 * 领取礼物提示消息体实体类
 */
data class KuCardChatReceiveMsg(
    val content: KuCardChatReceiveMsgContent
) : MobileSocketEntity()
