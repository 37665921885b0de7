package com.zaltatro.fanxing.allinone.common.network.http;

import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.constant.ConfigProvider;

/**
 * The configuration values (mostly the URLs of pages and requests) by key, out of the online
 * configuration that the server delivers (ConfigProvider). A key is read under its first name,
 * then under its "show." name; an unset key reads as "", so that the callers fall back to their
 * own address.
 */
public class FxConfigManager {

    private static volatile FxConfigManager sInstance;

    public static FxConfigManager getInstance() {
        if (sInstance == null) {
            synchronized (FxConfigManager.class) {
                if (sInstance == null) {
                    sInstance = new FxConfigManager();
                }
            }
        }
        return sInstance;
    }

    private static String value(String key) {
        return key != null ? ConfigProvider.getString(key, null) : null;
    }

    public String getConfig(FxConfigKey configKey) {
        if (configKey == null) {
            return "";
        }
        String value = value(configKey.getKey());
        if (TextUtils.isEmpty(value)) {
            value = value(configKey.getShowKey());
        }
        return value != null ? value : "";
    }

    public String getString(FxConfigKey configKey) {
        return getConfig(configKey);
    }

    public String getUrl(FxConfigKey configKey) {
        return getConfig(configKey);
    }

    public String getConfigUrl(FxConfigKey configKey) {
        return getConfig(configKey);
    }

    public String get(FxConfigKey configKey) {
        return getConfig(configKey);
    }

    public String getValue(FxConfigKey configKey) {
        return getConfig(configKey);
    }
}
