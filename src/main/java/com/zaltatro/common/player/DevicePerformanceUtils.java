package com.zaltatro.common.player;

import android.app.Activity;
import android.content.Context;

/** The device's level (DevicePerformance) and its screen's refresh rate, as the jank report sends them. */
public class DevicePerformanceUtils extends DevicePerformance {

    public static int getRefreshRate(Activity activity) {
        return Math.round(activity.getWindowManager().getDefaultDisplay().getRefreshRate());
    }

    public static int getDeviceLevel(Context context, Thresholds config) {
        return getLevel(context, config);
    }
}
