/*
 * Reports orientation switching as blocked exactly when RoomAvailabilityChecker.isUnavailable
 * does.
 */
package com.zaltatro.fanxing.allinone.common.utils;

import android.app.Activity;

/** 横竖屏切换是否被挡住：页面已结束或处于多窗口模式时不能切换。 */
public final class ScreenStateUtils {
    private ScreenStateUtils() {
    }

    public static boolean isSwitchBlocked(Activity activity) {
        return RoomAvailabilityChecker.isUnavailable(activity);
    }
}
