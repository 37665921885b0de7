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

    /** The share panel opened. */
    public static void onDialogShow(Context context, int type, int roomId) {
        StatisticsReporter.onEvent(context, "fx_share_dialog_show", type, roomId);
    }

    /** A channel (platform) of the share panel was tapped. */
    public static void onShareClick(Context context, int type, int platform, int roomId) {
        StatisticsReporter.onEvent(context, "fx_share_item_click", type, platform, roomId);
    }

    public static void onShareSuccess(Context context, int type, int platform, int roomId) {
        StatisticsReporter.onEvent(context, "fx_share_success", type, platform, roomId);
    }

    public static void onShareFail(Context context, int type, int platform, int roomId) {
        StatisticsReporter.onEvent(context, "fx_share_fail", type, platform, roomId);
    }
}
