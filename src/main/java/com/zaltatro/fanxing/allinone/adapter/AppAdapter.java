package com.zaltatro.fanxing.allinone.adapter;

/**
 * The app switches under the names some screens use; {@link AdapterConfig} holds them.
 */
public class AppAdapter {

    public static boolean isLiteMode() {
        return AdapterConfig.isLiteMode();
    }

    public static boolean isRestricted() {
        return AdapterConfig.isRestricted();
    }
}
