package com.zaltatro.common.player;

/**
 * The player's settings; the performance thresholds decide which devices may play or push the
 * heavier streams.
 */
public class PlayerEnvironment {
    private static final DevicePerformanceUtil.Config PERFORMANCE_CONFIG = new DevicePerformanceUtil.Config();

    public static DevicePerformanceUtil.Config getPerformanceConfig() {
        return PERFORMANCE_CONFIG;
    }

    public static DevicePerformance.Thresholds getConfig() {
        return PERFORMANCE_CONFIG;
    }
}
