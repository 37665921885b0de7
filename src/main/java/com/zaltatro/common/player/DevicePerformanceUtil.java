package com.zaltatro.common.player;

import android.content.Context;

/**
 * DevicePerformance under the names the component provider uses.
 */
public class DevicePerformanceUtil extends DevicePerformance {

    public static class Config extends Thresholds {
    }

    public static int getPerformanceLevel(Context context, Config config) {
        return getLevel(context, config);
    }
}
