/*
 * Sorts the running API level into three support tiers through getDeviceSupportState(int), which
 * takes the level as an argument, and exposes wall-clock time.
 */
package com.zaltatro.fanxing.allinone.common.utils;

import android.os.Build;

/**
 * 系统版本与时间相关的工具方法
 */
public class SystemUtils {

    /** 低于此版本的系统不再支持 */
    static final int MIN_SUPPORTED_SDK = Build.VERSION_CODES.LOLLIPOP;
    /** 低于此版本的系统即将不再支持 */
    static final int MIN_RECOMMENDED_SDK = Build.VERSION_CODES.M;

    /**
     * @return 0 支持，1 即将不支持，2 不再支持
     */
    public static int getDeviceSupportState() {
        return getDeviceSupportState(Build.VERSION.SDK_INT);
    }

    static int getDeviceSupportState(int sdkInt) {
        // Example: API 19 gives 2, API 21 or 22 gives 1, API 23 and up gives 0.
        if (sdkInt < MIN_SUPPORTED_SDK) {
            return 2;
        }
        return sdkInt < MIN_RECOMMENDED_SDK ? 1 : 0;
    }

    public static long getCurrentTime() {
        return System.currentTimeMillis();
    }
}
