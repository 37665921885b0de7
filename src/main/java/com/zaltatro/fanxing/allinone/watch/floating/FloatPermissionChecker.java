/*
 * Decides whether overlay windows may be drawn. A null context gives false, API levels below 23
 * give true, and newer ones ask Settings.canDrawOverlays.
 */
package com.zaltatro.fanxing.allinone.watch.floating;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * 悬浮窗（系统浮层）权限检查。
 */
public class FloatPermissionChecker {

    private FloatPermissionChecker() {
    }

    public static boolean hasPermission(Context context) {
        if (context == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        return Settings.canDrawOverlays(context);
    }
}
