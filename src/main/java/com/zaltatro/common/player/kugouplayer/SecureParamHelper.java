package com.zaltatro.common.player.kugouplayer;

import android.content.Context;

import java.util.Map;

/**
 * The player library's parameter protection under the names the login requests use; each hands
 * on to PlayerSecurityBridge.
 */
public class SecureParamHelper {

    public static String getClientTimeMs(Context context) {
        return PlayerSecurityBridge.getClientTimeMs(context);
    }

    public static String getT1(Context context) {
        return PlayerSecurityBridge.getT1(context);
    }

    public static String getT2(Context context) {
        return PlayerSecurityBridge.getT2(context);
    }

    public static String encryptParams(Map<String, ?> params) {
        return PlayerSecurityBridge.encryptParams(params);
    }

    public static String encryptTokenParams(Map<String, ?> params) {
        return PlayerSecurityBridge.encryptParams(params);
    }
}
