/*
 * Answers permission questions for the splash flow. isUserReady hands off to PermissionHelper.
 * hasPhonePermission returns true on API 29 and above without any check; on older devices it asks
 * PermissionUtils about READ_PHONE_STATE.
 */
package com.zaltatro.fanxing.splash.request;

import android.content.Context;
import android.os.Build;

import com.zaltatro.common.permission.PermissionUtils;
import com.zaltatro.fanxing.core.modul.user.helper.PermissionHelper;

public class SplashPermissionHelper {
    private static boolean firstRun = true;
    /**
     * Only permission that hasPhonePermission checks, and only below API 29.
     */
    private static final String[] phonePermissions = new String[]{"android.permission.READ_PHONE_STATE"};
    private static final String[] locationPermissions = new String[]{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"};
    private static boolean permissionChecked = false;

    public static final boolean isUserReady(Context context) {
        return PermissionHelper.isReady(context);
    }

    // From Android 10 (API 29) on the phone state permission is not required.
    public static final boolean hasPhonePermission(Context context) {
        return Build.VERSION.SDK_INT >= 29 || PermissionUtils.hasPermissions(context, phonePermissions);
    }
}
