package com.zaltatro.fanxing.allinone.base.fawatchdog.monitor;

import android.os.SystemClock;

import com.zaltatro.fanxing.allinone.base.fawatchdog.report.WatchdogReporter;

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
}
