/*
 * Pairs a content string with an icon string as a BaseResponse.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.kucard.entity

import com.zaltatro.fanxing.allinone.common.base.BaseResponse

data class KuCardChatReceiveMsgContent(
    val content: String,
    val icon: String
) : BaseResponse
