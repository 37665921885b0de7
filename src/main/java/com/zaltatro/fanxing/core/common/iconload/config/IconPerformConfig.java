/*
 * Rates the device's performance once and caches the result in a static field, so isLowEnd can be
 * called often. The rating comes from DevicePerformance using the per-level thresholds set in the
 * static block, covering CPU cores, CPU frequency, memory and SDK level.
 */
package com.zaltatro.fanxing.core.common.iconload.config;

import com.zaltatro.common.player.DevicePerformance;
import com.zaltatro.fanxing.allinone.common.base.AppFacade;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.log.LogUtils;

/**
 * 性能优化配置
 */
public class IconPerformConfig {

    /**
     * -1 marks "not yet computed"; volatile makes a stored level visible to every thread without
     * locking.
     */
    private static volatile int sDeviceLevel = -1;

    /**
     * 设备性能分级阈值
     */
    private static DevicePerformance.Thresholds deviceParams = new DevicePerformance.Thresholds();

    static {
        // Levels 3 and 4 share the same values for each metric, so a device that meets the level 3
        // bar on all of them also meets level 4.
        deviceParams.level1CpuCores = 4;
        deviceParams.level2CpuCores = 6;
        deviceParams.level3CpuCores = 8;
        deviceParams.level4CpuCores = 8;

        deviceParams.level1CpuFreq = 1600;
        deviceParams.level2CpuFreq = 1900;
        deviceParams.level3CpuFreq = 2300;
        deviceParams.level4CpuFreq = 2300;

        deviceParams.level1Memory = 1688L;
        deviceParams.level2Memory = 3688L;
        deviceParams.level3Memory = 5688L;
        deviceParams.level4Memory = 5688L;

        deviceParams.level1SdkInt = 21;
        deviceParams.level2SdkInt = 24;
        deviceParams.level3SdkInt = 28;
        deviceParams.level4SdkInt = 28;
    }

    /**
     * 获取设备性能级别
     */
    private static int getDeviceLevel() {
        // The first call does the rating and later calls return the cached value; two threads
        // arriving together may each rate the device once.
        if (sDeviceLevel != -1) {
            return sDeviceLevel;
        }
        sDeviceLevel = DevicePerformance.getLevel(AppFacade.getApplication(), deviceParams);
        Logger.debug("star_level_icon", "IconPerformConfig: getDeviceLevel: sDeviceLevel=" + sDeviceLevel);
        LogUtils.error("star_level_icon", "IconPerformConfig", "getDeviceLevel: sDeviceLevel=" + sDeviceLevel);
        return sDeviceLevel;
    }

    /**
     * 是否低端机
     */
    public static boolean isLowEnd() {
        // Level 1 and anything below it, including 0, count as low end.
        return getDeviceLevel() <= 1;
    }
}
