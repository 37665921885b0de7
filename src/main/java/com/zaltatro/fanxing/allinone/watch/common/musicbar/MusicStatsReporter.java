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

    /**
     * A click on the music bar (eventId) while the song hash, started at startTime, plays.
     */
    public static void reportEvent(String eventId, String hash, long startTime, String source, String state,
                                   String sourceLabel, String mixSongId) {
        StatisticsReporter.onEvent(eventId, hash, startTime, source, state, sourceLabel, mixSongId);
    }

    /**
     * The end of a play of the music bar (action says why it ended), with how long it played (ms).
     */
    public static void reportPlay(String action, String duration, String hash, long startTime, String source,
                                  String type, String sourceLabel, String mixSongId) {
        StatisticsReporter.onEvent("fx_music_play_stat", action, duration, hash, startTime, source, type,
                sourceLabel, mixSongId);
    }
}
