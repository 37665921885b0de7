/*
 * One shared instance whose getString passes key and default straight to ConfigProvider and
 * returns its answer unchanged.
 */
package com.zaltatro.fanxing.allinone.common.helper;

import com.zaltatro.fanxing.allinone.common.constant.ConfigProvider;

/**
 * 读服务端下发的配置项，同 {@link ConfigProvider}
 */
public class ConfigHelper {

    private static final ConfigHelper INSTANCE = new ConfigHelper();

    private ConfigHelper() {
    }

    public static ConfigHelper getInstance() {
        return INSTANCE;
    }

    public String getString(String key, String defaultValue) {
        return ConfigProvider.getString(key, defaultValue);
    }
}
