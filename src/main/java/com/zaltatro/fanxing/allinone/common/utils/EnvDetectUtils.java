/*
 * Reports whether the Xposed bridge class can be found through the system class loader, and caches
 * the answer in a volatile field so later calls skip the lookup.
 */
package com.zaltatro.fanxing.allinone.common.utils;

/**
 * 运行环境检测：进程里能加载到 Xposed 框架类时结果为 {@link #RESULT_HOOKED}（2），否则为 {@link #RESULT_NORMAL}（0）。
 * 只检测一次。
 */
public final class EnvDetectUtils {
    public static final int RESULT_NORMAL = 0;
    public static final int RESULT_HOOKED = 2;

    private static volatile Integer result;

    private EnvDetectUtils() {
    }

    public static int getDetectResult() {
        Integer r = result;
        // Two threads making the first call at the same time may both run detect; each stores its
        // own answer.
        if (r == null) {
            r = detect();
            result = r;
        }
        return r;
    }

    private static int detect() {
        try {
            // Passing false for initialize means the class is only located and its static
            // initializer never runs; LinkageError is caught as well, so a class that is found but
            // broken counts as normal.
            Class.forName("de.robv.android.xposed.XposedBridge", false, ClassLoader.getSystemClassLoader());
            return RESULT_HOOKED;
        } catch (ClassNotFoundException | LinkageError e) {
            return RESULT_NORMAL;
        }
    }
}
