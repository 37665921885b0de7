package com.zaltatro.fanxing.allinone.watch.location.helper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 定位信息：最近一次定位所在城市的高德城市码，存在 "fx_location" 偏好里（没有定位过时为空）
 */
public class LocationHelper {

    private static volatile LocationHelper instance;

    private final SharedPreferences prefs;

    private LocationHelper(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("fx_location", Context.MODE_PRIVATE);
    }

    public static LocationHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (LocationHelper.class) {
                if (instance == null) {
                    instance = new LocationHelper(context);
                }
            }
        }
        return instance;
    }

    public String getGaodeCode() {
        return prefs.getString("gaode_code", "");
    }
}
