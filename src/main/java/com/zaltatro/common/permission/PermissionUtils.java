package com.zaltatro.common.permission;

import android.content.Context;
import android.net.Uri;

import com.zaltatro.common.permission.checker.DefaultPermissionChecker;
import com.zaltatro.common.permission.checker.PermissionChecker2;
import com.zaltatro.common.permission.record.PermissionRecorder;
import com.zaltatro.fanxing.allinone.provider.FileUriUtils;

import java.io.File;
import java.util.List;

public class PermissionUtils {
    private static final PermissionChecker2 CHECKER = new DefaultPermissionChecker();

    public static boolean hasPermission(Context context, String permission) {
        return CHECKER.hasPermission(context, permission);
    }

    /**
     * True only when every permission is granted; an empty list counts as granted.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (permissions == null) {
            return true;
        }
        for (String permission : permissions) {
            if (!hasPermission(context, permission)) {
                return false;
            }
        }
        return true;
    }

    /**
     * True when any of the permissions is not granted.
     */
    public static boolean isPermissionDenied(Context context, String... permissions) {
        return !hasPermissions(context, permissions);
    }

    /**
     * A uri of the file that other apps (camera, gallery) may use.
     */
    public static Uri getFileUri(Context context, File file) {
        return FileUriUtils.getUriForFile(context, file);
    }

    public static Uri getUriForFile(Context context, File file) {
        return getFileUri(context, file);
    }

    /**
     * Whether the user has already seen the rationale for all these permissions.
     */
    public static boolean buildResult(RequestRationale<?> rationale, List<String> permissions) {
        if (rationale == null || permissions == null) {
            return false;
        }
        for (String permission : permissions) {
            if (!PermissionRecorder.isRequested(permission, rationale)) {
                return false;
            }
        }
        return true;
    }
}
