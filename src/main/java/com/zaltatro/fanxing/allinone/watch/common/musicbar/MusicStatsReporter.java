package com.zaltatro.fanxing.allinone.watch.common.musicbar;

import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;

/**
 * Reports a song play (or a refused one) of the music bar, with the song's identifiers.
 */
public class MusicStatsReporter {

    private MusicStatsReporter() {
    }

    /**
     * @param action  what happened to the play
     * @param result  its outcome, "0" for a refused play
     * @param from    the page that asked for the play
     * @param type    the kind of song entry
     */
    public static void report(String action, String result, String hash, long kugouId, String from, String type,
                              long audioId, long albumAudioId) {
        StatisticsReporter.onEvent("fx_music_play_stat", action, result, hash, kugouId, from, type, audioId, albumAudioId);
    }
}
