package com.zaltatro.fanxing.allinone;

/**
 * Which app the live module runs in, under the names some screens use; {@link AppEnv} knows.
 */
public class AppFlavor {

    public static boolean isKuwo() {
        return AppEnv.isKuwo();
    }

    public static boolean isJuxing() {
        return AppEnv.isJuxing();
    }
}
