/*
 * Singleton that records, once per process, the milliseconds from process start to creation of the
 * first non-null activity passed in. It logs that figure with the activity's class name.
 */
package com.zaltatro.fanxing.allinone.common.startup;

import android.app.Activity;
import android.os.Process;
import android.os.SystemClock;

import com.zaltatro.fanxing.allinone.common.base.Logger;

/**
 * 启动耗时：记下进程启动到第一个页面创建所用的时间
 */
public class StartupTracker {

    private static final StartupTracker INSTANCE = new StartupTracker();

    /**
     * Holds -1 until recorded; any value of 0 or more makes later calls return at once.
     */
    private long firstActivityCreateCost = -1;

    private StartupTracker() {
    }

    public static StartupTracker getInstance() {
        return INSTANCE;
    }

    /** 只记第一个页面 */
    public void onActivityCreate(Activity activity) {
        if (firstActivityCreateCost >= 0 || activity == null) {
            return;
        }
        // Both clocks count from boot. A start at 5000 ms and creation at 5800 ms give 800.
        firstActivityCreateCost = SystemClock.elapsedRealtime() - Process.getStartElapsedRealtime();
        Logger.debug("StartupTracker", activity.getClass().getSimpleName() + " created "
                + firstActivityCreateCost + "ms after process start");
    }
}
