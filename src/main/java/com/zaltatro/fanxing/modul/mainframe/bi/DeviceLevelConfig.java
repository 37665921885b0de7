package com.zaltatro.fanxing.modul.mainframe.bi;

import com.zaltatro.common.player.DevicePerformanceUtil;

/** The level thresholds of the jank report: the player's default thresholds. */
public class DeviceLevelConfig extends DevicePerformanceUtil.Config {
    public static final DeviceLevelConfig DEFAULT = new DeviceLevelConfig();
}
