/*
 * Data class holding only the invitedId string of a response.
 */
package com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.entity.invite

import com.zaltatro.fanxing.allinone.common.base.BaseResponse

data class MPInviteResult(
    val invitedId: String
) : BaseResponse
