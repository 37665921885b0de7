package com.zaltatro.fanxing.allinone.base.faliverecorder.core.liveplayer.helper;

import android.content.Context;

import com.zaltatro.common.player.DevicePerformance;
import com.zaltatro.fanxing.allinone.base.facore.common.AppContextHolder;

/**
 * Whether this device is strong enough for a detection feature: its performance level (0 to 4,
 * from its CPU, memory and Android version) against the level that the feature's config asks for.
 */
public class Face240PointsSwtich {

    /** The 240-point face model runs from this level up. */
    private static final int FACE_240_MIN_LEVEL = 3;

    private static volatile int deviceLevel = -1;

    public static boolean deviceLevelJudge(int requiredLevel) {
        return getDeviceLevel() >= requiredLevel;
    }

    public static boolean deviceCanUse240() {
        return deviceLevelJudge(FACE_240_MIN_LEVEL);
    }

    private static int getDeviceLevel() {
        if (deviceLevel < 0) {
            Context context = AppContextHolder.getContext();
            if (context == null) {
                return 0;
            }
            deviceLevel = DevicePerformance.getLevel(context, new DevicePerformance.Thresholds());
        }
        return deviceLevel;
    }
}
