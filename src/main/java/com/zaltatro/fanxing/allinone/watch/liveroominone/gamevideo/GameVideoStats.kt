/*
 * Reports highlight-video statistics for the current room. Every onEvent overload ends in the
 * first one, which adds LiveRoomConfig's starKugouId as the extra field. Play timing is kept in
 * companion-level state shared by all callers. startPlay first closes out any earlier play through
 * reportPlayDuration and only then records a new start time and entity, so at most one play is
 * tracked at a time.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.gamevideo

import android.content.Context
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig
import com.zaltatro.fanxing.allinone.watch.liveroominone.entity.GameVideoEntity

class GameVideoStats {

    companion object {

        private var playStartTime = 0L

        private var playingEntity: GameVideoProtocolManager.VideoEntity? = null

        fun onEvent(context: Context, eventId: String, p1: String) {
            StatisticsReporter.onEvent(context, eventId, p1, LiveRoomConfig.getStarKugouId().toString())
        }

        fun onEvent(context: Context, eventId: String, gameVideoEntity: GameVideoEntity?) {
            onEvent(context, eventId, gameVideoEntity?.highLightType?.toString() ?: "")
        }

        fun onEvent(
            context: Context,
            eventId: String,
            entity: GameVideoProtocolManager.VideoEntity?
        ) {
            // Status 2 gives "videoId#recordType", for example "42#1". Any other status is
            // labelled as a picture, for example "picture#1". A null entity sends an empty label.
            val str1 = entity?.run {
                if (status == 2) {
                    videoId.toString() + "#" + recordType
                } else {
                    "picture#$recordType"
                }
            } ?: ""

            onEvent(
                context, eventId, str1
            )
        }


        fun onEvent(
            context: Context,
            eventId: String,
            entity: GameVideoProtocolManager.VideoEntity?,
            sec: String
        ) {
            val str1 = entity?.run {
                if (status == 2) {
                    videoId.toString() + "#" + recordType + "#" + sec
                } else {
                    "picture#$recordType#$sec"
                }
            } ?: ""

            onEvent(
                context, eventId, str1
            )

        }

        fun startPlay(context: Context, entity: GameVideoProtocolManager.VideoEntity?) {
            reportPlayDuration(context)

            entity?.run {
                playStartTime = System.currentTimeMillis()
                playingEntity = entity
            }
        }

        fun reportPlayDuration(
            context: Context
        ) {
            // Counts whole seconds by integer division: a start at 10,000 ms and a current time of
            // 13,700 ms give 3. Less than one second gives 0, so nothing is sent and playingEntity
            // is kept, which lets a later call report the longer span.
            val sec = (System.currentTimeMillis() - playStartTime) / 1000
            if (sec > 0 && playingEntity != null) {
                onEvent(
                    context,
                    "fx_game_video_zhibo_entrance_play",
                    playingEntity,
                    sec.toString()
                )
                // Cleared so that a repeated call cannot report the same play twice. playStartTime
                // is left unchanged.
                playingEntity = null
            }
        }

    }
}
