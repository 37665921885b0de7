package com.zaltatro.fanxing.allinone.watch.song.report;

import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;

/**
 * Statistics events of the song pages: the event, the star's kugou id and an optional extra value.
 */
public class SongReporter {

    public static void reportEvent(String eventId, String kugouId) {
        StatisticsReporter.onEvent(eventId, kugouId);
    }

    public static void reportEventWithExtra(String eventId, String kugouId, String extra) {
        StatisticsReporter.onEvent(eventId, kugouId, extra);
    }
}
