package com.zaltatro.fanxing.allinone.watch.miniprogram.utils;

import android.app.Activity;

/**
 * Prepares the play square when the bottom bar shows its play tab: its tabs are fetched.
 */
public class MiniProgramHelper {

    public static void init(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        MiniProgramConfig.getInstance().init();
    }
}
