/*
 * Shows a toast asking the user to turn on location, and does so only when location is off and a
 * context is given.
 */
package com.zaltatro.fanxing.modul.mainframe.helper;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.utils.FxToast;

/**
 * 同城 tab 的定位引导：定位没开时提示用户打开定位。
 */
public class LocationChangeHelper {

    public static void showLocationGuide(Context context, boolean locationEnabled) {
        if (context == null || locationEnabled) {
            return;
        }
        FxToast.show(context, "开启定位后可查看附近的主播", 0);
    }
}
