/*
 * Keeps one static key for the whole process; while it is null or empty every key matches,
 * otherwise only an equal one.
 */
package com.zaltatro.fanxing.modul.information.helper;

import android.text.TextUtils;

public class CurrentKeyHolder {

    private static String currentKey;

    public static void setCurrentKey(String key) {
        currentKey = key;
    }

    public static boolean matchesCurrentKey(String key) {
        if (TextUtils.isEmpty(currentKey)) {
            return true;
        }

        return currentKey.equals(key);
    }
}
