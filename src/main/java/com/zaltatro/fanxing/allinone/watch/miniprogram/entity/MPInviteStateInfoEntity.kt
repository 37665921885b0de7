/*
 * Response entity holding an invitation id, game and invitation status codes, and optional game
 * status text.
 */
package com.zaltatro.fanxing.allinone.watch.miniprogram.entity

import com.zaltatro.fanxing.allinone.common.base.BaseResponse

data class MPInviteStateInfoEntity(val invitationId: String, val gameStatus: Int, val invitationStatus: Int, val gameStatusText: String?) : BaseResponse
