/*
 * Sets or clears the light-status-bar flag on the Activity's decor view, so status bar icons draw
 * dark when light is true. The other system UI flags are read first and kept. It does nothing
 * below API 23 or when there is no Activity or window.
 */
package com.zaltatro.fanxing.allinone.common.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;

/**
 * 浅色模式：状态栏使用深色文字
 */
public class SVLightModeHelper {

    private SVLightModeHelper() {
    }

    public static void setLightMode(Activity activity, boolean light) {
        if (activity == null || activity.getWindow() == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (light) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }
}
