/*
 * Holds one game-race notification read from a response, and decides whether it may be shown in
 * chat to the current user.
 */
package com.zaltatro.fanxing.allinone.watch.gameliveroom.gamerace.entity

import com.zaltatro.fanxing.allinone.common.base.BaseResponse
import com.zaltatro.fanxing.allinone.common.user.UserSession
import com.zaltatro.fanxing.allinone.watch.gameliveroom.gamerace.GameRaceHelper

class GameRaceNotifyChatMsgContent : BaseResponse {

    var kugouId = 0L
    var notifyType: Int = 0
    var time: Long = 0L
    var type: Int = 0
    var raceId: String = ""
    var title: String = ""
    var content: String = ""
    var logo: String = ""
    var btn: String = ""
    var url: String = ""

    /**
     * True only when races are enabled, type is 1 and the current user id is above 0 and equals
     * kugouId, so an entry left at the default kugouId 0 is never shown.
     */
    fun isCanShow(): Boolean {
        val selfId = UserSession.getKugouId()
        return GameRaceHelper.isRaceEnabled() && type == 1 && selfId > 0 && selfId == kugouId
    }
}
