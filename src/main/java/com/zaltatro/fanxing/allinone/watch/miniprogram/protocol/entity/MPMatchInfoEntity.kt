/*
 * Match status response with a player list, two timeouts kept as strings and an Int status; gameId
 * defaults to an empty string and can be reassigned later.
 */
package com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.entity

import com.zaltatro.fanxing.allinone.common.base.BaseResponse

class MPMatchInfoEntity(
    val playerList: List<MPMatchPlayer>,
    val readyTimeout: String,
    val matchTimeout: String,
    var gameId: String = "",
    val matchStatus: Int
) : BaseResponse {
    /**
     * One player's id, name and logo, all as strings.
     */
    class MPMatchPlayer(
        val userId: String,
        val userName: String,
        val userLogo: String
    ) : BaseResponse
}
