package com.zaltatro.fanxing.shortvideo.utils;

import android.os.SystemClock;

import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;

/**
 * Measures how long a short-video page is in front (the sum of its resumed spans) and reports it,
 * in seconds, when the page ends.
 */
public class LifecycleMonitor {
    private static final String EVENT_STAY = "fx_sv_page_stay_time";

    private long resumedAt = -1;
    private long stayMs;

    public void onResume() {
        if (resumedAt < 0) {
            resumedAt = SystemClock.elapsedRealtime();
        }
    }

    public void onPause() {
        if (resumedAt >= 0) {
            stayMs += SystemClock.elapsedRealtime() - resumedAt;
            resumedAt = -1;
        }
    }

    public void onDestroy() {
        onPause();
        StatisticsReporter.onEvent(EVENT_STAY, String.valueOf(stayMs / 1000));
        stayMs = 0;
    }
}
