/*
 * Forwards room click events and list exposures to the statistics reporter; exposures always go
 * under the short video exposure event and pass no context.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.helper;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;

/**
 * 直播间里的上报：点击事件与列表曝光，记到统计里
 */
public class LiveRoomReportHelper {

    /** 主播短视频列表的曝光，参数为露出的作品 id（逗号分隔）与个数 */
    private static final String EVENT_SHORT_VIDEO_EXPOSURE = "fx_4966_offlinelive_shortvideo_show";

    private LiveRoomReportHelper() {
    }

    /**
     * All arguments are passed on unchanged; what p1 to p3 hold is set by the event the caller
     * names.
     */
    public static void onEvent(Context context, String eventId, String p1, long p2, String p3) {
        StatisticsReporter.onLiveRoomEvent(context, eventId, p1, p2, p3);
    }

    public static void reportExposure(String ids, int count) {
        StatisticsReporter.onLiveRoomEvent(null, EVENT_SHORT_VIDEO_EXPOSURE, ids, count);
    }
}
