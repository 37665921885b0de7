package com.zaltatro.fanxing.modul.mainframe.helper;

import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;

/**
 * The end of the app's first-screen start: reported once a process, after the launch action or
 * the first-start check has run.
 */
public class StartupHelper {
    private static boolean executed;

    public static synchronized void execute() {
        if (executed) {
            return;
        }
        executed = true;
        StatisticsReporter.onEvent("fx_app_start_home_ready");
    }
}
