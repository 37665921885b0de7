/*
 * Socket message whose content carries a race id, a time and that race's rank list; the list
 * defaults to an empty list rather than null.
 */
package com.zaltatro.fanxing.allinone.watch.gameliveroom.gamerace.entity

import com.zaltatro.fanxing.allinone.common.base.BaseResponse
import com.zaltatro.fanxing.allinone.watch.gameliveroom.gamerace.GameRaceProtocolManager
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileSocketEntity

class GameRoomRaceRankMsg : MobileSocketEntity() {

    companion object

    var content: Content? = null

    class Content : BaseResponse {
        var time = 0L
        var raceId = ""
        var rankList: List<GameRaceProtocolManager.Rank> = mutableListOf()
    }
}
