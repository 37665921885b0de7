package com.zaltatro.fanxing.allinone.base.process.util;

import android.content.Context;
import android.os.Build;

/**
 * Whether the app may split work into processes on this device: it needs a context and API 21.
 */
public class ProcessEnableChecker {

    public static boolean isEnabled(Context context) {
        return context != null && Build.VERSION.SDK_INT >= 21;
    }
}
