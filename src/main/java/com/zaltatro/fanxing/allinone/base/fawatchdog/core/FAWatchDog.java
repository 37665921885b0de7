package com.zaltatro.fanxing.allinone.base.fawatchdog.core;

import com.zaltatro.fanxing.allinone.base.fawatchdog.report.WatchdogReporter;

import java.util.Map;

/**
 * Records the steps of a watched flow (by its code) as the pages reach them.
 */
public class FAWatchDog {

    private static final FAWatchDog INSTANCE = new FAWatchDog();

    public static FAWatchDog getInstance() {
        return INSTANCE;
    }

    public void record(int code, int step, Map<String, Object> params) {
        WatchdogReporter.getInstance().mark(code, step, params);
    }
}
