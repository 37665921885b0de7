package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;

/**
 * The statistics of a share entrance: type names the page that shares (1: a room, 2: one's own
 * page, 3: another user's page), roomId the room it is about.
 */
public class ShareStatisticsHelper {

    private ShareStatisticsHelper() {
    }

    /** The share button came into view. */
    public static void onShareShow(Context context, int type, int roomId) {
        StatisticsReporter.onEvent(context, "fx_share_entrance_show", type, roomId);
    }

    /** The share button was tapped. */
    public static void onShareClick(Context context, int type, int roomId) {
        StatisticsReporter.onEvent(context, "fx_share_entrance_click", type, roomId);
    }
}
