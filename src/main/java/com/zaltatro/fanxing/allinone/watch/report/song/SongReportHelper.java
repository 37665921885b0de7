package com.zaltatro.fanxing.allinone.watch.report.song;

/**
 * The song play report's source: whether the star picked the song that plays next by hand.
 */
public class SongReportHelper {
    private static boolean userTriggered;

    public static void setUserTriggered(boolean triggered) {
        userTriggered = triggered;
    }
}
