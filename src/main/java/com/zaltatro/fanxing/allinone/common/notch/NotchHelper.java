/*
 * Reports whether the activity's window has a display cutout at its top, and how tall it is in
 * pixels, through one shared instance. getNotchHeight reads the cutout's safe top inset, and
 * hasNotch is true only when that height is above zero.
 */
package com.zaltatro.fanxing.allinone.common.notch;

import android.app.Activity;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;

/**
 * 刘海屏：窗口顶部是否有挖孔/刘海，以及它占的高度（像素）
 */
public class NotchHelper {

    private static final NotchHelper INSTANCE = new NotchHelper();

    protected NotchHelper() {
    }

    public static NotchHelper getInstance() {
        return INSTANCE;
    }

    private DisplayCutout cutout(Activity activity) {
        // With no activity, no window, or a system before API 28 (P), there is no cutout to read,
        // so the height comes out as 0.
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.P || activity.getWindow() == null) {
            return null;
        }
        View decor = activity.getWindow().getDecorView();
        // The root insets are null until the decor view is attached, so a call made before that
        // reports no notch.
        WindowInsets insets = decor.getRootWindowInsets();
        return insets == null ? null : insets.getDisplayCutout();
    }

    public boolean hasNotch(Activity activity) {
        return getNotchHeight(activity) > 0;
    }

    public int getNotchHeight(Activity activity) {
        DisplayCutout cutout = cutout(activity);
        return cutout == null ? 0 : cutout.getSafeInsetTop();
    }
}
