package com.zaltatro.common.player.kugouplayer;

import android.content.Context;

import java.util.Map;

/**
 * The player library's signing calls under the names the account protocols use; each hands on to
 * PlayerSecurityBridge.
 */
public class PlayerSignUtil {

    public static String getMid(Context context) {
        return PlayerSecurityBridge.getDeviceMid(context);
    }

    public static String getUuid(Context context) {
        return PlayerSecurityBridge.getDeviceId(context);
    }

    public static String getClientTimeMs(Context context) {
        return PlayerSecurityBridge.getClientTimeMs(context);
    }

    public static String sign(Map<String, ?> params) {
        return PlayerSecurityBridge.signParams(params);
    }
}
