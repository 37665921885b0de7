package com.zaltatro.fanxing.allinone.watch.liveroominone.helper;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;

import java.util.Collections;

/**
 * Statistics of the room and video lists: the list that the user came from (the source) goes with
 * every event reported here.
 */
public class RoomStaticsHelper {
    private static String source = "";

    private RoomStaticsHelper() {
    }

    /** The list that the next rooms or videos are opened from, by its title. */
    public static void setSource(String title) {
        source = title != null ? title : "";
    }

    public static void reportEvent(Context context, String eventId, Object p1, Object p2, Object p3) {
        StatisticsReporter.onEvent(context, eventId, p1, p2, p3, Collections.singletonMap("source", source));
    }
}
