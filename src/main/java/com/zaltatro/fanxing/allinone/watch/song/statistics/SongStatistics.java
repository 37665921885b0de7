package com.zaltatro.fanxing.allinone.watch.song.statistics;

import com.zaltatro.fanxing.allinone.common.statistics.FxStatistics;

/**
 * Statistics of the star's songs (their prices): an event with its two values, and with the kind
 * of change.
 */
public final class SongStatistics {

    private SongStatistics() {
    }

    public static void onEvent(String eventId, String value1, String value2) {
        FxStatistics.onEvent(eventId, value1, value2);
    }

    public static void onEventWithType(String eventId, String value1, String value2, String type) {
        FxStatistics.onEvent(eventId, value1, value2, type);
    }
}
