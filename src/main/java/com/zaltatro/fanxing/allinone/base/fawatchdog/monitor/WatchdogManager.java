package com.zaltatro.fanxing.allinone.base.fawatchdog.monitor;

import android.os.SystemClock;

import com.zaltatro.fanxing.allinone.base.fawatchdog.report.WatchdogReporter;

import java.util.HashMap;
import java.util.Map;

/**
 * Times one request of a page: start opens it under its code and the caller's key, report hands
 * a step's time (measured from the start) to the watchdog reporter, cancel drops it.
 */
public class WatchdogManager {

    private static final WatchdogManager INSTANCE = new WatchdogManager();

    /** "code:key" to the start's elapsedRealtime. */
    private final Map<String, Long> starts = new HashMap<>();

    public static WatchdogManager getInstance() {
        return INSTANCE;
    }

    public synchronized void start(int code, int key) {
        starts.put(code + ":" + key, SystemClock.elapsedRealtime());
    }

    /**
     * Reports a step that ended at elapsedRealtime; a step without an open start is dropped.
     */
    public void report(int code, int key, int step, long elapsedRealtime, Map<String, Object> params) {
        Long start;
        synchronized (this) {
            start = starts.get(code + ":" + key);
        }
        if (start == null) {
            return;
        }
        WatchdogReporter.getInstance().markTime(code, step, elapsedRealtime - start, params);
        WatchdogReporter.getInstance().trigger(code);
    }

    public synchronized void cancel(int code, int key) {
        starts.remove(code + ":" + key);
    }

    /** Drops every open start. */
    public synchronized void reset() {
        starts.clear();
    }
}
