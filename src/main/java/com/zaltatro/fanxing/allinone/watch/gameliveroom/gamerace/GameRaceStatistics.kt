/*
 * Reports game race statistics events, turning optional race data into strings so that no argument
 * passed on is null.
 */
package com.zaltatro.fanxing.allinone.watch.gameliveroom.gamerace

import android.content.Context
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter
import com.zaltatro.fanxing.allinone.watch.gameliveroom.gamerace.entity.GameRaceNotifyChatMsgContent
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.RoomStateHelper
import kotlin.jvm.JvmStatic

object GameRaceStatistics {

    @JvmStatic
    fun onEvent(context: Context,
                eventId: String,
                raceId: String?,
                member: GameRaceProtocolManager.Member?) {
        // The member becomes "kugouId#liveStatus", so 123 and 1 give "123#1". A null member or
        // raceId becomes an empty string, and the RoomStateHelper user id always goes last.
        StatisticsReporter.onEvent(context, eventId, member?.run {
            "$kugouId${"#"}$liveStatus"
        } ?: "", raceId ?: "", RoomStateHelper.getUserId().toString())
    }

    @JvmStatic
    fun onEvent(context: Context,
                eventId: String,
                msgContent: GameRaceNotifyChatMsgContent?) {
        // A null content yields empty strings for both fields, and the event is still reported.
        val notifyType = msgContent?.run { "${this.notifyType}" } ?: ""
        val raceId = msgContent?.run { "${this.raceId}" } ?: ""
        StatisticsReporter.onEvent(context, eventId, notifyType, raceId)
    }
}
