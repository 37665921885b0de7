// Stand-in for the maker's device-identity SDK module (com.zaltatro.sdk.core, not in the tree and
// not served by any registry): the device id is the system's ANDROID_ID, or, where there is none,
// a random id kept in the app's preferences so that it stays the same across starts.
package com.zaltatro.sdk.core.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

public final class DeviceIdentity {

    private static final String PREFS = "sdk_device_identity";
    private static final String KEY_ID = "device_id";

    private DeviceIdentity() {
    }

    public static synchronized String getDeviceId(Context context) {
        if (context == null) {
            return "";
        }
        String androidId = null;
        try {
            androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (RuntimeException ignored) {
        }
        if (!TextUtils.isEmpty(androidId)) {
            return androidId;
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY_ID, null);
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_ID, id).apply();
        }
        return id;
    }
}
