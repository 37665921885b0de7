/*
 * Immutable response holding reward text, an Int remaining time and a match id.
 */
package com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.entity

import com.zaltatro.fanxing.allinone.common.base.BaseResponse

class MPCreateMatchResultEntity(
    val rewardInfo: String,
    val matchRemainTime: Int,
    val matchId: String
) : BaseResponse
