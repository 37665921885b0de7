package com.zaltatro.fanxing.allinone.watch.report.play;

import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;

/**
 * Sends the start and stop reports of song plays. The stop report names the song that the last
 * start report named and how long it played.
 */
public class ReportHelper {

    public static final String EVENT_PLAY_START = "fx_song_play_start";
    public static final String EVENT_PLAY_STOP = "fx_song_play_stop";

    private static PlayReport current;
    private static long startTime;

    public static void reportPlayStart(PlayReport report) {
        if (report == null) {
            return;
        }
        current = report;
        startTime = System.currentTimeMillis();
        StatisticsReporter.onEvent(EVENT_PLAY_START, report.hashValue, report.songName, report.singerName,
                report.kugouId, report.page, report.source, ReportEvent.getSource());
    }

    public static void reportPlayStop() {
        PlayReport report = current;
        if (report == null) {
            return;
        }
        current = null;
        StatisticsReporter.onEvent(EVENT_PLAY_STOP, report.hashValue, report.songName, report.kugouId, report.page,
                System.currentTimeMillis() - startTime);
    }
}
