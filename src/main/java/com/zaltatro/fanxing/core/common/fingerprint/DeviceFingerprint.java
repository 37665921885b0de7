package com.zaltatro.fanxing.core.common.fingerprint;

import android.content.Context;
import android.content.SharedPreferences;

import com.zaltatro.fanxing.core.common.levelicon.AccountJumpHelper;

import java.util.UUID;

/**
 * The device fingerprint id (dfid) that requests carry: made once per install and kept in the
 * app's preferences. Empty while the application is not up yet.
 */
public class DeviceFingerprint {
    private static final String PREFS = "fx_device_fingerprint";
    private static final String KEY_DFID = "dfid";
    private static volatile String dfid;

    public static String getDfid() {
        if (dfid != null) {
            return dfid;
        }
        Context context = AccountJumpHelper.getAppContext();
        if (context == null) {
            return "";
        }
        synchronized (DeviceFingerprint.class) {
            if (dfid == null) {
                SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
                String saved = prefs.getString(KEY_DFID, null);
                if (saved == null) {
                    saved = UUID.randomUUID().toString().replace("-", "");
                    prefs.edit().putString(KEY_DFID, saved).apply();
                }
                dfid = saved;
            }
        }
        return dfid;
    }

    public static String getFingerprint() {
        return getDfid();
    }
}
