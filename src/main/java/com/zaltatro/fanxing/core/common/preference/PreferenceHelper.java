/*
 * Reads and writes text values in one private preferences file, "fx_preferences", shared by every
 * caller. Each call opens the file through the application context when there is one, and through
 * the given context when there is not.
 */
package com.zaltatro.fanxing.core.common.preference;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Text values kept in the app's preferences; a key never written reads as "".
 */
public class PreferenceHelper {
    private static final String PREFS = "fx_preferences";

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext() != null
                ? context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key) {
        // A key that was never written, or was written as null, comes back as "" and not as null.
        return prefs(context).getString(key, "");
    }

    public static void putString(Context context, String key, String value) {
        // apply() changes the in-memory value at once and writes it to disk in the background, so
        // a read right after this sees the new value.
        prefs(context).edit().putString(key, value).apply();
    }
}
