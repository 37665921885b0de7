package com.zaltatro.fanxing.allinone.base.process.core;

import android.content.Context;

import com.zaltatro.fanxing.allinone.base.facore.common.AppContextHolder;

/**
 * The app's package, as the process layer knows it.
 */
public class ProcessUtil {

    /** The application's package name; null before the application context is set. */
    public static String getPackageName() {
        Context context = AppContextHolder.getContext();
        return context != null ? context.getPackageName() : null;
    }
}
