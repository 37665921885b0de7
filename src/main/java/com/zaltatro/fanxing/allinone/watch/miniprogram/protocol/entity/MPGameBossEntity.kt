/*
 * Immutable response combining a star's id, logo and name, an app's id and name, and a player's
 * two ids, logo and name, tagged by an Int bizType.
 */
package com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.entity

import com.zaltatro.fanxing.allinone.common.base.BaseResponse

class MPGameBossEntity(
    val bizType: Int,
    val starKugouId: Long,
    val starLogo: String,
    val starName: String,
    val appId: String,
    val appName: String,
    val playerKugouId: Long,
    val playerUserId: Long,
    val playerLogo: String,
    val playerName: String
) : BaseResponse
