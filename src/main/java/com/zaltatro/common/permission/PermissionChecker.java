package com.zaltatro.common.permission;

import android.content.Context;

public class PermissionChecker {
    /**
     * True when the permission is not granted to this process.
     */
    public static boolean isDenied(Context context, String permission) {
        return !PermissionUtils.hasPermission(context, permission);
    }
}
