package com.zaltatro.fanxing.allinone.watch.stats.core;

import com.zaltatro.fanxing.allinone.adapter.stats.StatsListener;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;

/**
 * The app's StatsListener: keeps the recording switches and reports a finished recording (room,
 * user, type, duration) to the statistics, then tells the callback.
 */
public class StatsListenerImpl implements StatsListener {

    static final String EVENT_RECORD_STATS = "fx_live_record_stats";

    private final StatsCallback callback;
    private boolean recording;
    private boolean paused;
    private boolean muted;
    private boolean visible = true;

    public StatsListenerImpl(StatsCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean isRecording() {
        return recording && !paused;
    }

    @Override
    public void start() {
        recording = true;
        paused = false;
    }

    @Override
    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    @Override
    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    @Override
    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /** Ends the recording and reports it; a report without a started recording is refused. */
    @Override
    public void report(long roomId, long userId, int type, long duration) {
        boolean started = recording;
        recording = false;
        if (!started || duration < 0) {
            if (callback != null) {
                callback.onResult(-1, "no recording", false);
            }
            return;
        }
        StatisticsReporter.onEvent(EVENT_RECORD_STATS, roomId, userId, type, duration, muted ? 1 : 0, visible ? 1 : 0);
        if (callback != null) {
            callback.onResult(0, null, true);
        }
    }
}
