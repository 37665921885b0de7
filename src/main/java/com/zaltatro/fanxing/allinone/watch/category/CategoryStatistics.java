package com.zaltatro.fanxing.allinone.watch.category;

import android.content.Context;
import android.os.SystemClock;

import com.google.gson.Gson;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.common.user.UserSession;
import com.zaltatro.fanxing.allinone.watch.liveroominone.bi.extra.ListExpoBiExtra;

/**
 * Statistics of the home list's tabs: a tab entry (with whether the enter-room guide is pending),
 * and the time spent on the tab, reported when the page pauses or hides.
 */
public class CategoryStatistics {
    private static volatile boolean guidePending;
    private static String currentTabId;
    private static long entryTime;

    public static void setGuidePending(boolean pending) {
        guidePending = pending;
    }

    public static int getUserLevel() {
        return UserSession.getUserLevel();
    }

    public static synchronized void onTabEntry(Context context, String tabId, ListExpoBiExtra extra) {
        currentTabId = tabId;
        entryTime = SystemClock.elapsedRealtime();
        StatisticsReporter.onEvent(context, "fx_home_tab_entry", tabId, guidePending ? 1 : 0,
                extra != null ? new Gson().toJson(extra) : "");
    }

    public static void onPagePause() {
        reportStay();
    }

    public static void onPageHidden() {
        reportStay();
    }

    // Reports once a tab entry: a pause followed by a hide counts the stay only once.
    private static synchronized void reportStay() {
        if (currentTabId == null) {
            return;
        }
        StatisticsReporter.onEvent("fx_home_tab_stay", currentTabId, SystemClock.elapsedRealtime() - entryTime);
        currentTabId = null;
    }
}
