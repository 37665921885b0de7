package com.zaltatro.fanxing.allinone.common.browser;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;

/**
 * 浏览器权限检查：the browser's pages take photos and scan codes through the camera, so that is the
 * permission the web adapter checks.
 */
public class BrowserPermissionUtil {

    private BrowserPermissionUtil() {
    }

    public static boolean hasPermission(Context context) {
        return context != null
                && context.checkPermission(Manifest.permission.CAMERA, Process.myPid(), Process.myUid())
                == PackageManager.PERMISSION_GRANTED;
    }
}
