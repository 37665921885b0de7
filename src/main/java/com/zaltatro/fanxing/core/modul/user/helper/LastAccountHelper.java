package com.zaltatro.fanxing.core.modul.user.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.zaltatro.fanxing.core.modul.user.entity.LastAccountEntity;

/**
 * Keeps the account that last logged in on this device.
 */
public class LastAccountHelper {
    private static final String PREFS = "fx_last_account";

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The last account, or null when none logged in here yet. */
    public static LastAccountEntity getLastAccount(Context context) {
        if (context == null) {
            return null;
        }
        SharedPreferences prefs = prefs(context);
        long kugouId = prefs.getLong("kugouId", 0);
        if (kugouId <= 0) {
            return null;
        }
        return new LastAccountEntity(kugouId, prefs.getString("nickName", ""), prefs.getString("headUrl", ""));
    }

    /** The token of the last account's last login, which its quick login sends again; null when none. */
    public static String getToken(Context context) {
        return context == null ? null : prefs(context).getString("token", null);
    }

    public static void saveToken(Context context, String token) {
        if (context != null) {
            prefs(context).edit().putString("token", token).apply();
        }
    }

    public static void saveLastAccount(Context context, long kugouId, String nickName, String headUrl) {
        if (context == null || kugouId <= 0) {
            return;
        }
        prefs(context).edit().putLong("kugouId", kugouId).putString("nickName", nickName != null ? nickName : "")
                .putString("headUrl", headUrl != null ? headUrl : "").apply();
    }
}
