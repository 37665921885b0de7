package com.zaltatro.fanxing.allinone.watch.liveroominone.joymenu.entity

import com.zaltatro.fanxing.allinone.common.base.BaseResponse

/**
 * 玩法详情信息
 */
data class JoyMenuMPInfo(
        val inviteId: Long = 0,
        val appId: String?,
        val callbackInfo: String?,
        val kugouId: Long = 0,
        val pic: String?,
        val appLogo: String?,
        val content: String?,
        val appMode: Int = 0,
        val roomId: Int = 0,
        val name: String?,
        val location: Int,
        val matchId: String?
) : BaseResponse
