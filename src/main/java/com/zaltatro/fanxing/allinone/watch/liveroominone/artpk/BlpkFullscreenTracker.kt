/*
 * Records analytics events for the PK landscape feature: guide dialog and guide layer shows and
 * clicks, fullscreen enter and exit clicks, and a fullscreen duration measured from a "full" call
 * to the next "exit" call. Its only state is the start timestamp, so a duration is reported only
 * when the calls come in full-then-exit order. getFullStateParams builds an isFull parameter from
 * the room's current fullscreen flag.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.artpk

import com.zaltatro.fanxing.allinone.common.base.AppFacade
import com.zaltatro.fanxing.allinone.common.statistics.ParamsBuilder
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig

/**
 * PK 横屏统计
 */
object BlpkFullscreenTracker {
    /**
     * Start time in epoch milliseconds of the open fullscreen session; -1 means no session is
     * open, so an "exit" with no earlier "full" is ignored.
     */
    private var fullscreenStartTime: Long = -1

    /**
     * 统计横屏点击及横屏时长 fx_room_blpk_fullscreen_click
     * @param type full横屏 exit退出
     */
    fun trackFullscreenClick(type: String) {
        if (type == "full") {
            // A repeated "full" overwrites the start time, so the duration runs from the latest
            // entry.
            fullscreenStartTime = System.currentTimeMillis()
            StatisticsReporter.onEvent(AppFacade.getApplication(), "fx_room_blpk_fullscreen_click", type)
        } else if (type == "exit" && fullscreenStartTime > 0) {
            // Whole seconds by integer division, e.g. 2500 ms gives 2; a stay under 1000 ms gives
            // 0 and is not reported, though the session is still closed.
            val time = (System.currentTimeMillis() - fullscreenStartTime) / 1000
            fullscreenStartTime = -1
            if (time > 0) StatisticsReporter.onEvent(AppFacade.getApplication(), "fx_room_blpk_fullscreen_click", type, time.toString())
        }
    }

    /**
     * 统计 引导提示弹窗展示：fx_room_blpk_fullscreen_guide_alert_show
     */
    fun trackGuideAlertShow() {
        StatisticsReporter.onEvent(AppFacade.getApplication(), "fx_room_blpk_fullscreen_guide_alert_show")
    }

    /**
     * 统计 引导提示弹窗点击：fx_room_blpk_fullscreen_guide_alert_click
     * @param clickType 点击类型
     */
    fun trackGuideAlertClick(clickType: String) {
        StatisticsReporter.onEvent(AppFacade.getApplication(), "fx_room_blpk_fullscreen_guide_alert_click", clickType)
    }

    /**
     * 统计 引导弹层： fx_room_blpk_fullscreen_guide_show
     */
    fun trackGuideShow() {
        StatisticsReporter.onEvent(AppFacade.getApplication(), "fx_room_blpk_fullscreen_guide_show")
    }

    /**
     * 统计 引导弹层： fx_room_blpk_fullscreen_guide_click
     * @param isClose true：点击关闭按钮 ； false：点击去横屏
     */
    fun trackGuideClick(isClose: Boolean) {
        StatisticsReporter.onEvent(AppFacade.getApplication(), "fx_room_blpk_fullscreen_guide_click",
                if (isClose) "close" else "open")
    }

    /**
     * 获取全屏状态参数 isFull
     */
    fun getFullStateParams(): String {
        return if (LiveRoomConfig.isFullScreen()) {
            // Gives 1 when the room is fullscreen and 0 otherwise.
            ParamsBuilder.create().add("isFull", 1).build()
        } else {
            ParamsBuilder.create().add("isFull", 0).build()
        }
    }
}
