package com.zaltatro.fanxing.modul.mobilelive.songlist.api;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;

import org.json.JSONObject;

/**
 * The song list creation's statistics events, with the created list's id where there is one.
 */
public class SongListStats {

    private SongListStats() {
    }

    public static void report(Context context, String eventId) {
        StatisticsReporter.onEvent(context, eventId);
    }

    /** data: the creation's answer, which names the list. */
    public static void report(Context context, String eventId, JSONObject data) {
        report(context, eventId, data != null ? data.optString("globalCollectionId") : "");
    }

    public static void report(Context context, String eventId, String globalCollectionId) {
        StatisticsReporter.onEvent(context, eventId, globalCollectionId);
    }
}
