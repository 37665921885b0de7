package com.zaltatro.fanxing.common.helper;

import com.zaltatro.fanxing.allinone.common.base.BaseContextHolder;
import com.zaltatro.fanxing.allinone.common.constant.ConfigProvider;

/**
 * The common start-up work of the main page: the online settings are read from storage once.
 */
public class CommonInitHelper {
    private static boolean initialized;

    public static synchronized void init() {
        if (initialized || BaseContextHolder.getContext() == null) {
            return;
        }
        initialized = true;
        ConfigProvider.load(BaseContextHolder.getContext());
    }
}
