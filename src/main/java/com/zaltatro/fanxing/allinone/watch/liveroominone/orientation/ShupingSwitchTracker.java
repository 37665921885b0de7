/*
 * Keeps static timing and identity state for switching the stream between portrait and landscape
 * layouts, and reports it as the fx_shuping_switch_leaved and fx_shuping_switch_click statistics
 * events. markSwitchStart opens a session, and each leave call stamps a time and reports.
 * onStreamSwitchLeaveEnd reports once more and then clears the timing and ids. The ids must be
 * cached through setSessionId and cacheUserAndRoomIds before a report, or empty strings are sent.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.orientation;

import android.content.Context;

import com.zaltatro.fanxing.allinone.base.fastream.define.StreamLayout;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsEventBuilder;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.LiveRoomLogger;

//用于统计切屏时的传参
public class ShupingSwitchTracker {
    private static long previousSwitchTime;//前一次切屏时间戳
    private static long switchTime;//本次切屏时间戳
    /**
     * Starts at 1; any other value is reported and logged as "2".
     */
    @StreamLayout
    private static int streamLayout = 1;//当前屏幕方向

    public static void markSwitchStart() {
        previousSwitchTime = System.currentTimeMillis();
        switchTime = 0;
    }

    private static void recordSwitchTime(long time) {
        // The first stamp after markSwitchStart fills switchTime, and later stamps shift it into
        // previousSwitchTime. Example: a start at 1000 and a leave at 5000 give p2 "1000#5000",
        // and a second leave at 9000 gives "5000#9000".
        if (switchTime <= 0) {
            switchTime = time;
        } else {
            previousSwitchTime = switchTime;
            switchTime = time;
        }
    }

    private static String sessionId = "";

    public static void setSessionId(String sessionId) {
        ShupingSwitchTracker.sessionId = sessionId;
    }

    private static String kugouId = "";
    private static String roomId = "";


    /**
     * 刷新缓存的屏幕方向
     */
    public static void refreshStreamOrientation() {
        streamLayout = LiveRoomConfig.getStreamOrientation();
        LiveRoomLogger.debug("setOrientation->" + (streamLayout == 1 ? "1" : "2"));
    }

    /**
     * 缓存用户id和直播间id
     */
    public static void cacheUserAndRoomIds() {
        kugouId = String.valueOf(LiveRoomConfig.getKugouId());
        roomId = String.valueOf(LiveRoomConfig.getRoomId());
    }

    /**
     * streamLayout is left as it is, so the next session keeps the last orientation.
     */
    private static void resetSwitchTracking() {
        previousSwitchTime = 0;
        switchTime = 0;
        sessionId = "";
        kugouId = "";
        roomId = "";
    }

    public static void onStreamSwitchLeave(Context context, boolean isSwitch) {
        // The report is sent before streamLayout is refreshed, so p1 names the layout being left.
        recordSwitchTime(System.currentTimeMillis());
        reportSwitchLeaved(context, isSwitch);
        streamLayout=LiveRoomConfig.getStreamOrientation();
        LiveRoomLogger.debug("onStreamChange->" + (streamLayout == 1 ? "1" : "2"));
    }

    public static void onStreamSwitchLeaveEnd(Context context, boolean isSwitch) {
        recordSwitchTime(System.currentTimeMillis());
        reportSwitchLeaved(context, isSwitch);
        // After this reset, a leave call without a new markSwitchStart reports p2 as "0#" followed
        // by the time.
        resetSwitchTracking();
    }

    private static void reportSwitchLeaved(Context context, boolean isSwitch) {
        //p1：屏幕方向
        String p1 = streamLayout == 1 ? "1" : "2";
        //p2：前一次切屏时间戳#本次切屏时间戳
        String p2 = previousSwitchTime + "#" + switchTime;
        //p3：上报的json（是否切屏、sid、kugouid、房间id）
        String p3 = StatisticsEventBuilder.getInstance()
                .addParam("is_switch", isSwitch ? "1" : "0")
                .addParam("sid", sessionId)
                .addParam("kugouid", kugouId)
                .addParam("roomid", roomId)
                .build();
        LiveRoomLogger.debug("fx_shuping_switch_leaved");
        LiveRoomLogger.debug("p1->" + p1);
        LiveRoomLogger.debug("p2->" + p2);
        LiveRoomLogger.debug("p3->" + p3);
        StatisticsReporter.onEvent(context, "fx_shuping_switch_leaved", p1, p2, p3);
    }


    /**
     * 记录点击了切屏按钮
     */
    public static void onStreamSwitchClick(Context context, String source) {
        LiveRoomLogger.debug("fx_shuping_switch_click");
        LiveRoomLogger.debug("p1->" + source);
        StatisticsReporter.onEvent(context, "fx_shuping_switch_click", source);
    }
}
