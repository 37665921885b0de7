package com.zaltatro.fanxing.core.modul.user.helper;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.zaltatro.fanxing.core.modul.user.entity.UserAccountEntity;

/**
 * The last login account saved on the device, read back from storage.
 */
public class AccountHelper {
    static final String PREFS = "fx_login_account";
    static final String KEY_ACCOUNT = "last_account";

    public static UserAccountEntity getCachedAccount(Context context) {
        if (context == null) {
            return null;
        }
        String json = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_ACCOUNT, null);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return new Gson().fromJson(json, UserAccountEntity.class);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
