package com.zaltatro.fanxing.allinone.watch.report.play;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;

/**
 * Sends the "played through" report of a song once it has played for a given time, unless the
 * page cancels it first.
 */
public class PlayReporter {

    public static final String EVENT_PLAY_VALID = "fx_song_play_valid";

    private final Activity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable pending;

    public PlayReporter(Activity activity) {
        this.activity = activity;
    }

    /** Replaces any report still waiting. */
    public void schedule(final PlayReport report, long delayMs) {
        cancel();
        if (report == null) {
            return;
        }
        pending = new Runnable() {
            @Override
            public void run() {
                pending = null;
                StatisticsReporter.onEvent(activity, EVENT_PLAY_VALID, report.hashValue, report.songName, report.kugouId,
                        report.page, report.mediaLength);
            }
        };
        handler.postDelayed(pending, Math.max(0, delayMs));
    }

    public void cancel() {
        if (pending != null) {
            handler.removeCallbacks(pending);
            pending = null;
        }
    }
}
