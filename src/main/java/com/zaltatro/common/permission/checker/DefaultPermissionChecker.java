/*
 * Answers whether a permission is granted by asking the context, using the calling process's own
 * pid and uid.
 */
package com.zaltatro.common.permission.checker;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;

/**
 * Plain runtime check: the permission is granted to this process.
 */
public class DefaultPermissionChecker implements PermissionChecker2 {
    @Override
    public boolean hasPermission(Context context, String permission) {
        // A null context or permission yields false without calling checkPermission.
        return context != null && permission != null
                && context.checkPermission(permission, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED;
    }
}
