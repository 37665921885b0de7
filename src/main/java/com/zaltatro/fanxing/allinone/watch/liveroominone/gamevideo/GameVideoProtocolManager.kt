/*
 * Fetches a page of the current room's highlight-video history and models the response. Both
 * request methods send the same GET to the same endpoint with the same parameters: roomId and
 * starKugouId read from LiveRoomConfig at call time, the given page number and a fixed page size
 * of 20, all under one shared config key. They differ only in the callback type they accept. In
 * the response types, each VideoListEntity holds a list of VideoEntity, and each VideoEntity holds
 * a VideoUrlInfo. toGameVideoEntity converts one entry into a GameVideoEntity.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.gamevideo

import android.text.TextUtils
import com.zaltatro.fanxing.allinone.common.base.BaseResponse
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig
import com.zaltatro.fanxing.allinone.watch.liveroominone.entity.GameVideoEntity
import com.zaltatro.fanxing.core.common.http.HttpClientFactory
import kotlin.jvm.JvmStatic

/**
 * 精彩镜头数据交互
 */
class GameVideoProtocolManager {

    companion object {

        @JvmStatic
        fun requestHistoryPage(pageNum: Int, callback: NetworkCallbacks.RequestCallback2) {
            // The parameters are rebuilt on every call, so a request sent after the room changes
            // carries the new roomId and starKugouId. The page size is fixed at 20, so callers
            // page only through pageNum.
            HttpClientFactory.newRequest().url("https://service.example/fx/gamelive/history/getRoomHistory").asGet()
                .params(buildParams())
                .param("pageNum", pageNum)
                .param("pageSize", 20)
                .configKey(getHistoryConfigKey())
                .execute(callback)
        }

        /** The same page of the room's highlight videos, parsed into a VideoListEntity for the callback. */
        @JvmStatic
        fun requestVideoList(pageNum: Int, callback: com.zaltatro.fanxing.allinone.network.callback.RequestCallback<VideoListEntity>) {
            HttpClientFactory.newRequest().url("https://service.example/fx/gamelive/history/getRoomHistory").asGet()
                .params(buildParams())
                .param("pageNum", pageNum)
                .param("pageSize", 20)
                .configKey(getHistoryConfigKey())
                .execute(callback)
        }

        /**
         * Both request methods use this one instance, so they always go out under the same config
         * key.
         */
        private val historyConfigKey = FxConfigKey("api.fx.fx_game_live.history_get_room_history", "")

        fun getHistoryConfigKey(): FxConfigKey {
            return historyConfigKey
        }


        @JvmStatic
        private fun buildParams() = HashMap<String, Any?>().apply {
            this["roomId"] = LiveRoomConfig.getRoomId()
            this["starKugouId"] = LiveRoomConfig.getStarKugouId()
        }
    }

    data class VideoListEntity(val list: List<VideoEntity>, val hasNext: Int) : BaseResponse

    data class VideoEntity(
        /*
         *是否选中，view填充
         */
        var _isSelect: Boolean = false,
        val recordType: Int,
        val recordTitle: String = "",
        var status: Int,
        val isNew: Int,
        var imageUrl: String = "",
        val videoId: Long,
        var videoInfo: VideoUrlInfo
    ) : BaseResponse {

        /**
         * Copies status, image URL and record type, then picks one playback URL: the horizontal
         * one if it is non-empty, otherwise the vertical one. For example, horizontalFileUrl ""
         * and verticalFileUrl "v.mp4" give videoUrl "v.mp4". Durations and videoId are not carried
         * over.
         */
        fun toGameVideoEntity() = GameVideoEntity().apply {
            this.status = this@VideoEntity.status
            this.picUrl = this@VideoEntity.imageUrl
            this.highLightType = this@VideoEntity.recordType
            this@VideoEntity.videoInfo.run {
                if (!TextUtils.isEmpty(horizontalFileUrl)) {
                    videoUrl = horizontalFileUrl
                } else {
                    videoUrl = verticalFileUrl
                }
            }


        }

    }

    data class VideoUrlInfo(
        var horizontalFileUrl: String = "",
        /*
         *横屏时长
         */
        val horizontalDuration: Long,
        val verticalFileUrl: String = "",
        val verticalDuration: Long,
    ) : BaseResponse

}
