/*
 * Reads typed values from ConfigProvider by key; it parses booleans here from the stored text and
 * passes ints and strings straight through.
 */
package com.zaltatro.fanxing.core.common.levelicon.config;

import com.zaltatro.fanxing.allinone.common.constant.ConfigProvider;

/**
 * 一组开关配置的基类：子类在拿到自己的服务端结果前，按 key 读在线配置（ConfigProvider）
 */
public class BaseConfig {

    /** "true" 或非 0 的数字为 true，没有值时为 defVal */
    public boolean getBoolean(String key, boolean defVal) {
        // A null default lets a missing key be told apart from an empty value; both return defVal.
        String value = ConfigProvider.getString(key, null);
        if (value == null || value.length() == 0) {
            return defVal;
        }
        if ("true".equalsIgnoreCase(value)) {
            return true;
        }
        if ("false".equalsIgnoreCase(value)) {
            return false;
        }
        // Any number is accepted, so "0" and "0.0" give false while "2" or "-1.5" give true; text
        // such as "yes" falls back to defVal.
        try {
            return Double.parseDouble(value) != 0;
        } catch (NumberFormatException e) {
            return defVal;
        }
    }

    public int getInt(String key, int defVal) {
        return ConfigProvider.getInt(key, defVal);
    }

    public String getString(String key, String defVal) {
        return ConfigProvider.getString(key, defVal);
    }
}
