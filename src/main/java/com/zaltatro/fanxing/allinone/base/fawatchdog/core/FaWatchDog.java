package com.zaltatro.fanxing.allinone.base.fawatchdog.core;

import com.zaltatro.fanxing.allinone.base.fawatchdog.report.WatchdogReporter;

/**
 * The start-up watchdog as the launch screen drives it: started with the number of stages the
 * start-up goes through, stopped when the app goes to the background before it ends.
 */
public class FaWatchDog {

    private static final FaWatchDog INSTANCE = new FaWatchDog();

    public static FaWatchDog getInstance() {
        return INSTANCE;
    }

    public void start(int expectedStages) {
        WatchdogReporter.getInstance().start(expectedStages);
    }

    public void stop() {
        WatchdogReporter.getInstance().pause();
    }
}
