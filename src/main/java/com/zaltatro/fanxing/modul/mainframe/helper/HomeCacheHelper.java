package com.zaltatro.fanxing.modul.mainframe.helper;

import android.content.Context;

/**
 * The home page lists that are kept on disk between starts; a logout clears them, since they hold
 * the user's follows and recommendations.
 */
public class HomeCacheHelper {
    static final String PREFS_NAME = "fx_home_list_cache";

    public static void clear(Context context) {
        if (context == null) {
            return;
        }
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().clear().apply();
    }
}
