package com.zaltatro.fanxing.allinone.base.fawatchdog.monitor;

import com.zaltatro.fanxing.allinone.base.fawatchdog.report.WatchdogReporter;

/**
 * Starts a watched flow (by its code) over: its pending timeout is dropped and its steps begin
 * again from now.
 */
public class FaWatchdog {

    private static final FaWatchdog INSTANCE = new FaWatchdog();

    public static FaWatchdog getInstance() {
        return INSTANCE;
    }

    public void reset(int code) {
        WatchdogReporter.getInstance().cancel(code);
        WatchdogReporter.getInstance().markStart(code);
    }
}
