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

    public static void saveLastAccount(Context context, long kugouId, String nickName, String headUrl) {
        if (context == null || kugouId <= 0) {
            return;
        }
        prefs(context).edit().putLong("kugouId", kugouId).putString("nickName", nickName != null ? nickName : "")
                .putString("headUrl", headUrl != null ? headUrl : "").apply();
    }
}
