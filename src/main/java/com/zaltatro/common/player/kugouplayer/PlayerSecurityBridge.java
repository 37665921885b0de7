package com.zaltatro.common.player.kugouplayer;

import android.content.Context;

import com.zaltatro.fanxing.allinone.base.facore.common.AppContextHolder;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.FileHashUtils;

import org.json.JSONObject;

import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for the security part of the native player library, which can't be had (its keys and
 * device checks live in native code). Device ids come from the app's own device helpers and the
 * client time from the clock; a signature is the MD5 of the parameters sorted by key
 * ("k1=v1&k2=v2"), and "encrypted" parameters are their JSON, as no key is at hand. The device
 * risk tokens t1 and t2 are not available (null).
 */
public class PlayerSecurityBridge {

    private static Context context(Context context) {
        return context != null ? context : AppContextHolder.getContext();
    }

    public static String getDeviceMid(Context context) {
        return DisplayUtils.getMid(context(context));
    }

    public static String getDeviceId(Context context) {
        return DisplayUtils.getDeviceId(context(context));
    }

    public static String getClientTimeMs(Context context) {
        return String.valueOf(System.currentTimeMillis());
    }

    public static String signParams(Map<String, ?> params) {
        StringBuilder builder = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, ?> entry : new TreeMap<String, Object>(params).entrySet()) {
                if (builder.length() > 0) {
                    builder.append('&');
                }
                builder.append(entry.getKey()).append('=').append(entry.getValue());
            }
        }
        return FileHashUtils.md5(builder.toString());
    }

    public static String encryptParams(Map<String, ?> params) {
        return params == null ? "" : new JSONObject(new TreeMap<String, Object>(params)).toString();
    }

    public static String getT1(Context context) {
        return null;
    }

    public static String getT2(Context context) {
        return null;
    }
}
