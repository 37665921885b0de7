package com.zaltatro.fanxing.allinone.adapter;

import com.zaltatro.fanxing.allinone.AppEnv;

/**
 * Which app the live module runs in, under the names some screens use.
 */
public class AppTypeHelper {

    public static boolean isFanxingMain() {
        return AppEnv.isFanxing();
    }
}
