package com.zaltatro.fanxing.allinone.adapter;

import com.zaltatro.fanxing.allinone.AppEnv;

/**
 * Which app the live module runs in, under the names some screens use.
 */
public class HostAdapter {

    public static boolean isFanxingApp() {
        return AppEnv.isFanxing();
    }

    public static boolean isHostApp() {
        return AdapterConfig.isHostApp();
    }
}
