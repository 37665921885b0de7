package com.zaltatro.fanxing.allinone.base.fawatchdog.core;

/**
 * The watchdog reporter under another package; getInstance and the rest come from
 * {@link com.zaltatro.fanxing.allinone.base.fawatchdog.report.WatchdogReporter}.
 */
public class WatchdogReporter extends com.zaltatro.fanxing.allinone.base.fawatchdog.report.WatchdogReporter {

    private WatchdogReporter() {
    }
}
