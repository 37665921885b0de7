/*
 * Reports the city from the last location result and turns permission and that result into one of
 * three states. getLocationState checks permission first. Only when permission is held does it
 * look at the stored city code, so a stored city does not count while permission is missing.
 */
package com.zaltatro.fanxing.core.common.utils;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

/**
 * 最近一次定位到的城市（定位结果保存在 "fx_location" 里：city_code、city_name），以及定位状态：
 * 0 已定位，1 没有定位权限，2 有权限但还没有定位结果。
 */
public final class LocationUtils {

    public static final int STATE_LOCATED = 0;
    public static final int STATE_NO_PERMISSION = 1;
    public static final int STATE_NO_RESULT = 2;

    static final String PREFS = "fx_location";
    static final String KEY_CITY_CODE = "city_code";
    static final String KEY_CITY_NAME = "city_name";

    private LocationUtils() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** 未定位时为 "" */
    public static String getCityCode(Context context) {
        // A null context gives "" here, the same as no result yet, rather than throwing.
        if (context == null) {
            return "";
        }
        return prefs(context).getString(KEY_CITY_CODE, "");
    }

    /** 未定位时为 "" */
    public static String getCityName(Context context) {
        if (context == null) {
            return "";
        }
        return prefs(context).getString(KEY_CITY_NAME, "");
    }

    public static int getLocationState(Context context) {
        // A null context counts as no permission, so it never reaches the permission check.
        if (context == null || !hasLocationPermission(context)) {
            return STATE_NO_PERMISSION;
        }
        // Only the code decides the state: a city name stored without a code still reads as
        // STATE_NO_RESULT.
        return TextUtils.isEmpty(getCityCode(context)) ? STATE_NO_RESULT : STATE_LOCATED;
    }

    private static boolean hasLocationPermission(Context context) {
        // Below Android 6.0 permissions are granted at install, so the runtime check is skipped.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        // Either the coarse or the fine location permission is enough.
        return context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }
}
