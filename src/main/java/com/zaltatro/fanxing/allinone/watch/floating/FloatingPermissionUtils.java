/*
 * A static alias that forwards straight to FloatPermissionChecker.hasPermission, so both give the
 * same answer for any context.
 */
package com.zaltatro.fanxing.allinone.watch.floating;

import android.content.Context;

/**
 * 悬浮窗权限检查的另一个名字，与 FloatPermissionChecker 相同。
 */
public class FloatingPermissionUtils {

    private FloatingPermissionUtils() {
    }

    public static boolean hasPermission(Context context) {
        return FloatPermissionChecker.hasPermission(context);
    }
}
