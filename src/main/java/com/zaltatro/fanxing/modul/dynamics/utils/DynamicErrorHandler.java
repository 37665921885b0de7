package com.zaltatro.fanxing.modul.dynamics.utils;

import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.utils.FxToast;

/**
 * Tells the user why a publish request failed: the server's message, or a general one.
 */
public class DynamicErrorHandler {

    public static void handle(Context context, int code, String message) {
        if (context == null) {
            return;
        }
        FxToast.show(context, TextUtils.isEmpty(message) ? "发布失败，请稍后再试" : message, 1);
    }
}
