package com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.helper;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;

/**
 * Description:统计埋点工具类
 */
public class LiveRoomEventLogger {


    /**
     * Forwards all arguments unchanged to StatisticsReporter.onLiveRoomEvent.
     */
    public static void logLiveRoomEvent(Context context, String tag, String keyCode, String value) {
        StatisticsReporter.onLiveRoomEvent(context, tag, keyCode, value);
    }

    /** The room menu's events: logLiveRoomEvent under the name that the menu calls. */
    public static void onEvent(Context context, String tag, String keyCode, String value) {
        logLiveRoomEvent(context, tag, keyCode, value);
    }
}
