package com.zaltatro.fanxing.core.common.fingerprint;

import android.os.Build;

import com.zaltatro.fanxing.allinone.common.base.BaseContextHolder;

/**
 * The device's fingerprint (its hardware and system build), worked out once for the requests
 * that send it.
 */
public class FingerprintHelper {
    private static String fingerprint;

    public static synchronized void init() {
        if (fingerprint != null) {
            return;
        }
        String androidId = BaseContextHolder.getContext() != null
                ? android.provider.Settings.Secure.getString(BaseContextHolder.getContext().getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID) : "";
        fingerprint = Integer.toHexString((Build.FINGERPRINT + "|" + Build.MODEL + "|" + androidId).hashCode());
    }
}
