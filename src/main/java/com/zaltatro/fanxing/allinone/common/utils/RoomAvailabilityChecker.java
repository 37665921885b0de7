/*
 * Guards live-room Activities in two ways. beforeCreate runs before super.onCreate: on API 26
 * (Android 8.0) only, it clears the requested orientation of an Activity whose theme is
 * translucent, reading the theme flag through isTranslucent. isUnavailable reports whether the
 * Activity is finishing, destroyed or in multi-window mode. check and isRoomUnavailable forward to
 * those two, and nothing keeps state.
 */
package com.zaltatro.fanxing.allinone.common.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.os.Build;

/**
 * 直播页的可用性检查。
 * <ul>
 * <li>{@link #check}/{@link #beforeCreate}：在 super.onCreate 之前调用。Android 8.0 上半透明 Activity
 * 固定方向会抛异常，此时改为不指定方向。</li>
 * <li>{@link #isUnavailable}：页面已结束或处于多窗口模式时，全屏等操作不可用。</li>
 * </ul>
 */
public final class RoomAvailabilityChecker {
    private RoomAvailabilityChecker() {
    }

    public static void check(Activity activity) {
        beforeCreate(activity);
    }

    public static void beforeCreate(Activity activity) {
        // Only SDK_INT exactly equal to O (26) goes on; 8.1 and every other level return at once.
        if (activity == null || Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            return;
        }
        if (isTranslucent(activity)) {
            try {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            } catch (IllegalStateException ignored) {
                // 系统仍然拒绝时保持原样
            }
        }
    }

    public static boolean isUnavailable(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return true;
        }
        // isDestroyed exists only from API 17, so the version test keeps the call off older
        // systems.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed()) {
            return true;
        }
        // Multi-window is checked last and only from API 24; below that level the Activity counts
        // as available once the earlier checks pass.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && activity.isInMultiWindowMode();
    }

    public static boolean isRoomUnavailable(Activity activity) {
        return isUnavailable(activity);
    }

    private static boolean isTranslucent(Activity activity) {
        TypedArray a = activity.getTheme().obtainStyledAttributes(new int[] {android.R.attr.windowIsTranslucent});
        try {
            // Index 0 is the only attribute requested, and a theme without it yields false;
            // recycle in finally releases the array even if getBoolean throws.
            return a.getBoolean(0, false);
        } finally {
            a.recycle();
        }
    }
}
