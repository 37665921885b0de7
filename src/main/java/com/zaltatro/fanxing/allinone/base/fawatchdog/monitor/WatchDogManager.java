package com.zaltatro.fanxing.allinone.base.fawatchdog.monitor;

import android.os.SystemClock;

import com.zaltatro.fanxing.allinone.base.fawatchdog.report.WatchdogReporter;

import java.util.Map;

/**
 * The start-up's watchdog stages that the home page marks.
 */
public class WatchDogManager {

    /** Stage 1 is the application's start; the main frame closes the start-up with the last. */
    private static final int STAGE_HOME_LIST_LOADED = 2;

    private static final WatchDogManager INSTANCE = new WatchDogManager();

    public static WatchDogManager getInstance() {
        return INSTANCE;
    }

    public void onHomeListLoaded() {
        WatchdogReporter.getInstance().recordStage(STAGE_HOME_LIST_LOADED, SystemClock.elapsedRealtime());
    }

    public void start(int code, int key) {
        WatchdogReporter.getInstance().markStart(code);
    }

    /** A step of the request is done; its last step (2, the answer applied) reports it. */
    public void report(int code, int key, int step, long time, Map<String, Object> params) {
        WatchdogReporter.getInstance().markTime(code, step, time, params);
        if (step >= 2) {
            WatchdogReporter.getInstance().trigger(code);
        }
    }

    /** The request failed: the start-up's times no longer say anything. */
    public void reset() {
        WatchdogReporter.getInstance().pause();
    }

    public void cancel(int code, int key) {
        WatchdogReporter.getInstance().cancel(code);
    }
}
