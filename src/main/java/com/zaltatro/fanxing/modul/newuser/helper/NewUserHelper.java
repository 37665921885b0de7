package com.zaltatro.fanxing.modul.newuser.helper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * When the user first opened the app: kept on the first start, for the new user's offers.
 */
public class NewUserHelper {
    static final String PREFS = "fx_new_user";
    static final String KEY_FIRST_START = "first_start_time";

    public static void init(Context context) {
        if (context == null) {
            return;
        }
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (!prefs.contains(KEY_FIRST_START)) {
            prefs.edit().putLong(KEY_FIRST_START, System.currentTimeMillis()).apply();
        }
    }
}
