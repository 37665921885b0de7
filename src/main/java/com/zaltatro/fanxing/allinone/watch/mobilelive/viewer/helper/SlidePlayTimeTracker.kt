/*
 * Measures how long a slid-to live room takes to start playing, split into the room request, the
 * stream URL request and the player pull, and reports these through one APM timing entry. The
 * expected call order is start, markRequestEnd, markStreamStart, markStreamEnd, setCacheHit as
 * needed, then report. Each duration field first holds a start timestamp, and its end call turns
 * it into an elapsed value. All state lives in a singleton object, so only one measurement can be
 * in flight at a time, and start() discards any earlier one.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper

import com.zaltatro.fanxing.allinone.common.apm.ApmDataEnum
import com.zaltatro.fanxing.allinone.common.base.Logger

/**
 * 计算滑动时长
 */
object SlidePlayTimeTracker {

    private var playStartTime = 0L       // 滑动开始时间
    private var requestDuration: Long = 0 // 请求时长
    private var streamUrlDuration: Long = 0 // 请求直播流接口时长
    private var playerPullDuration: Long = 0 // 播放器拉流时长
    private var cacheHit = false // 是否走了缓存

    fun start() {
        reset()
        playStartTime = System.currentTimeMillis()
        // This holds a start timestamp until markRequestEnd subtracts it; for example, a start at
        // 1000 ms and an end at 1250 ms leaves 250.
        requestDuration = System.currentTimeMillis()
        ApmDataEnum.APM_LIVE_SLIDE_PLAY_TIME.startTimeConsuming()
    }

    fun markRequestEnd() {
        requestDuration = System.currentTimeMillis() - requestDuration
    }

    fun markStreamStart() {
        streamUrlDuration = System.currentTimeMillis()
    }

    fun markStreamEnd() {
        streamUrlDuration = System.currentTimeMillis() - streamUrlDuration
        // The end of the stream URL request also marks the start of the player pull, and report()
        // converts that timestamp into elapsed time.
        playerPullDuration = System.currentTimeMillis()
    }

    fun setCacheHit(hit: Boolean) {
        cacheHit = hit
    }

    fun report() {
        // A zero start time means start() was never called or reset() has run since, so nothing is
        // reported.
        if (playStartTime == 0L) return
        playerPullDuration = System.currentTimeMillis() - playerPullDuration
        // The total covers the whole span from start() to report(), including any gaps between the
        // measured steps.
        val total = System.currentTimeMillis() - playStartTime
        Logger.debug(
            SlidePlayTimeTracker::class.simpleName,
            "滑动-请求时长:$requestDuration,请求是否缓存: $cacheHit,请求流地址时长:$streamUrlDuration," +
                    "播放器拉流时长:$playerPullDuration,总时长:$total"
        )
        ApmDataEnum.APM_LIVE_SLIDE_PLAY_TIME.addParams(
            "para",
            requestDuration.toString()
        ) // 请求时长
        ApmDataEnum.APM_LIVE_SLIDE_PLAY_TIME.addParams(
            "para1",
            streamUrlDuration.toString()
        ) // 请求流地址接口时长
        ApmDataEnum.APM_LIVE_SLIDE_PLAY_TIME.addParams(
            "state_1",
            playerPullDuration.toString()
        ) // 播放器拉流时长
        ApmDataEnum.APM_LIVE_SLIDE_PLAY_TIME.addParams("fs", if (cacheHit) "1" else "0") // 是否走了缓存
        // This closes the APM entry opened by startTimeConsuming() in start(), so start() must run
        // again before the next report.
        ApmDataEnum.APM_LIVE_SLIDE_PLAY_TIME.end()
    }

    fun reset() {
        playStartTime = 0L
        requestDuration = 0L
        streamUrlDuration = 0L
        playerPullDuration = 0L
        // A timing entry that is still running is removed so that an abandoned measurement is
        // never ended with stale numbers. cacheHit is not cleared here and keeps its last value
        // until setCacheHit is called.
        if (ApmDataEnum.APM_LIVE_SLIDE_PLAY_TIME.isRunning) {
            ApmDataEnum.APM_LIVE_SLIDE_PLAY_TIME.remove()
        }
    }
}
