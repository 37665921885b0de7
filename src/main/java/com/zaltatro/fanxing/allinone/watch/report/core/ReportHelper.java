/*
 * Schedules one listened event on the main thread after a delay. start replaces any report still
 * waiting, and stop or release removes it before it fires.
 */
package com.zaltatro.fanxing.allinone.watch.report.core;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;

/**
 * Reports that a recording was listened to, once it has played for the given time. Stopping or
 * releasing before then reports nothing.
 */
public class ReportHelper {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable pending;

    public ReportHelper(Activity activity) {
    }

    public void start(final ReportData data, int delayMs) {
        // Cancels the earlier report first, so at most one report waits at a time.
        stop();
        pending = new Runnable() {
            @Override
            public void run() {
                // Cleared before reporting, so a stop after the event has fired finds nothing to
                // remove.
                pending = null;
                StatisticsReporter.onEvent("fx_song_recording_listened", String.valueOf(data.starUserId),
                        data.songHash + "|" + data.recordingFileId + "|" + data.roomId);
            }
        };
        // A negative delay is clamped to zero, so -500 posts the report at once.
        handler.postDelayed(pending, Math.max(delayMs, 0));
    }

    public void stop() {
        if (pending != null) {
            handler.removeCallbacks(pending);
            pending = null;
        }
    }

    public void release() {
        stop();
    }
}
