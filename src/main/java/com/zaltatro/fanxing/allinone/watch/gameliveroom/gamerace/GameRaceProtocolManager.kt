/*
 * Builds the HTTP requests for the game race room feature and holds the response shapes they
 * decode into. Each request goes through HttpClientFactory with a config key that has an empty
 * default, a fixed endpoint and the standard defaults. The two fetches send the user id from
 * RoomStateHelper as starKugouId, and the report sends a notify's race id and type. RoomRaceEntity
 * keeps the race's members, its rank list and the time of that list, and merges newer rank push
 * messages into itself.
 */
package com.zaltatro.fanxing.allinone.watch.gameliveroom.gamerace

import android.text.TextUtils
import com.zaltatro.fanxing.allinone.common.base.BaseResponse
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey
import com.zaltatro.fanxing.allinone.common.utils.CollectionUtils
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback
import com.zaltatro.fanxing.allinone.watch.gameliveroom.gamerace.entity.GameRaceNotifyChatMsgContent
import com.zaltatro.fanxing.allinone.watch.gameliveroom.gamerace.entity.GameRoomRaceRankMsg
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.RoomStateHelper
import com.zaltatro.fanxing.core.common.http.HttpClientFactory
import kotlin.jvm.JvmStatic

class GameRaceProtocolManager {

    companion object {

        private val roomRaceKey = FxConfigKey("api.fx.game_live.race_room_race", "")
        private val raceNotifyKey = FxConfigKey("api.fx.game_live.race_race_notify", "")
        private val reportRaceNotifyKey = FxConfigKey("api.fx.game_live.race_report_race_notify", "")

        /**
         * The user id is read when the request is built, so it reflects the room state at call
         * time.
         */
        fun <T> requestRoomRace(callback: RequestCallback<T>?) {
            HttpClientFactory.create()
                .withConfigKey(roomRaceKey)
                .withUrl("https://live-api.example/fx/gamelive/race/roomRace")
                .withDefaults()
                .addParam("starKugouId", RoomStateHelper.getUserId())
                .execute(callback)
        }

        fun <T> requestRaceNotify(callback: RequestCallback<T>?) {
            HttpClientFactory.create()
                .withConfigKey(raceNotifyKey)
                .withUrl("https://live-api.example/fx/gamelive/race/raceNotify")
                .withDefaults()
                .addParam("starKugouId", RoomStateHelper.getUserId())
                .execute(callback)
        }

        @JvmStatic
        fun reportRaceNotify(content: GameRaceNotifyChatMsgContent?,
                             callback: NetworkCallbacks.RequestCallback2?) {
            // A null content sends no request and the callback is never called, so callers get no
            // failure notice for it.
            content?.let {
                HttpClientFactory.create()
                    .withConfigKey(reportRaceNotifyKey)
                    .withUrl("https://live-api.example/fx/gamelive/race/reportRaceNotify")
                    .withDefaults()
                    .addParam("raceId", it.raceId)
                    .addParam("notifyType", it.notifyType)
                    .execute(callback)
            }
        }
    }

    /**
     * time is the timestamp of the stored rank list and is compared with incoming rank messages by
     * isCanUpdateRankList.
     */
    data class RoomRaceEntity(var time: Long,
                              var raceId: String = "",
                              var endTime: Long,
                              var memberList: MutableList<Member> = ArrayList(),
                              var rankList: MutableList<Rank> = ArrayList(),
                              var raceUrl: String = "") : BaseResponse {
        fun isCanShowBanner(): Boolean {
            // The banner needs at least one member; an empty member list hides it whatever the
            // rank list holds.
            return !CollectionUtils.isEmpty(memberList)
        }

        // Only a newer rank list of the same race replaces the current one.
        fun isCanUpdateRankList(msg: GameRoomRaceRankMsg?): Boolean {
            msg?.content?.let {
                // Example: with raceId "a" and time 100 stored, a message for "a" at time 120 with
                // two ranks replaces the list in place and sets time to 120. A second message at
                // 120, one for race "b", one with an empty rank list or one with an empty raceId
                // leaves everything unchanged and returns false.
                if (!TextUtils.isEmpty(it.raceId) && it.raceId.equals(raceId) && it.time > time && !CollectionUtils.isEmpty(
                        it.rankList)) {
                    // The list is cleared and refilled rather than reassigned, so any holder of
                    // this list object sees the new ranks.
                    this.rankList.clear()
                    this.rankList.addAll(it.rankList)
                    time = it.time
                    return true
                }
            }
            return false
        }
    }

    data class Member(var userLogo: String = "",
                      var nickName: String = "",
                      var kugouId: Long,
                      var roomId: Long,
                      var liveStatus: Int) : BaseResponse {

        fun isEnterRoom(): Boolean {
            // A roomId of 0 or below means the member has no room to enter.
            return roomId > 0
        }
    }

    data class Rank(var userLogo: String = "", var nickName: String = "") : BaseResponse

    data class RaceNotifyEntity(var list: MutableList<GameRaceNotifyChatMsgContent> = ArrayList()) :
        BaseResponse
}
