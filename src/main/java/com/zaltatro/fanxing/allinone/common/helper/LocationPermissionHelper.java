/*
 * Reports whether location access is granted, and records when the system location settings were
 * opened.
 */
package com.zaltatro.fanxing.allinone.common.helper;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

/**
 * 定位权限：是否已授权；去系统定位设置页时记下时间
 */
public class LocationPermissionHelper {

    private static final String PREFS = "fx_location_permission";
    private static final String KEY_SETTINGS_OPENED = "settings_opened_time";

    private LocationPermissionHelper() {
    }

    public static boolean isEnabled(Context context) {
        // A null context gives false; a grant of either fine or coarse location counts.
        return context != null
                && (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED);
    }

    public static void markSettingsOpened(Activity activity) {
        if (activity != null) {
            // The current time in milliseconds is stored in a private preferences file. apply()
            // writes it without blocking the caller, and a null activity records nothing.
            activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                    .putLong(KEY_SETTINGS_OPENED, System.currentTimeMillis()).apply();
        }
    }
}
