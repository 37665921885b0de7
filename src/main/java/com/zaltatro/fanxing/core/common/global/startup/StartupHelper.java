package com.zaltatro.fanxing.core.common.global.startup;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.constant.ConfigProvider;

/** The start-up work that the first page of a process needs: the stored online settings, read once. */
public class StartupHelper {
    private static boolean initialized;

    public static synchronized void init(Context context) {
        if (initialized || context == null) {
            return;
        }
        initialized = true;
        ConfigProvider.load(context.getApplicationContext());
    }
}
