package com.zaltatro.fanxing.allinone.hookcheck;

import android.content.Context;

/**
 * Tells whether a hooking framework runs in the app's process, so that a crash it causes is not
 * counted as the app's own.
 */
public final class HookDetector {

    private static final String[] HOOK_CLASSES = {
            "de.robv.android.xposed.XposedBridge",
            "de.robv.android.xposed.XposedHelpers",
            "com.saurik.substrate.MS$2"
    };

    private HookDetector() {
    }

    public static boolean isHooked(Context context) {
        ClassLoader loader = context != null ? context.getClassLoader() : HookDetector.class.getClassLoader();
        for (String name : HOOK_CLASSES) {
            try {
                Class.forName(name, false, loader);
                return true;
            } catch (ClassNotFoundException | LinkageError e) {
                // not loaded in this process
            }
        }
        return false;
    }
}
