package com.zaltatro.fanxing.modul.excellent.helper;

import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;

/**
 * Statistics of the game ticker: entry exposure and click (entry type, category id) and the click
 * on a real-time message (highlight type, star).
 */
public class GameExcellentTracker {
    public static void reportEntryExposure(int entryType, int cid) {
        StatisticsReporter.onEvent("fx_game_excellent_entry_show", entryType, cid);
    }

    public static void reportEntryClick(int entryType, int cid) {
        StatisticsReporter.onEvent("fx_game_excellent_entry_click", entryType, cid);
    }

    public static void reportRealtimeClick(int highLightType, long starKid) {
        StatisticsReporter.onEvent("fx_game_excellent_realtime_click", highLightType, starKid);
    }
}
