/*
 * Holds one preload candidate: its URL, cache key, short-video flag, preload status and id. A
 * non-empty playUrl marks the item a short video, and mvHash stores a CacheKeys key built from the
 * hash and the current playUrl, so playUrl must be set first.
 */
package com.zaltatro.fanxing.modul.playlist.preloading

import com.zaltatro.fanxing.modul.playlist.grouping.CacheKeys

class PreLoadingItem {
    var mvHash: String? = ""
        set(value) {
            field = value

            if (!value.isNullOrEmpty()) {
                field = CacheKeys.buildKey(value, playUrl)
            }
        }
    var playUrl: String? = ""
        set(value) {
            field = value

            if (value?.isNotEmpty() == true) {
                // 若下发了播放地址则认为是短视频
                isShortVideo = true
            }

        }
    var isShortVideo: Boolean = false
        private set

    /**
     * 视频预加载BI状态. 0*未预加载 1*预加载中 2*预加载完成
     */
    var preLoadingBiStatus = 0

    /**
     * 视频id
     */
    var id: String? = ""

    override fun toString(): String {
        return "PreLoadingItem(id=$id, mvHash=$mvHash, playUrl=$playUrl, isShortVideo=$isShortVideo, " +
                "preLoadingBiStatus=$preLoadingBiStatus)"
    }
}
