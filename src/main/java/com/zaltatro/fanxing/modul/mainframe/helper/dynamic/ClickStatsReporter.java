package com.zaltatro.fanxing.modul.mainframe.helper.dynamic;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;

/**
 * Reports that the user removed a video from the hot dynamics list (not interested).
 */
public class ClickStatsReporter {

    private ClickStatsReporter() {
    }

    public static void report(Context context, String dynamicId, String videoId, String kugouId) {
        StatisticsReporter.onEvent(context, "fx_dynamics_hot_video_remove_click", dynamicId, videoId, kugouId);
    }
}
