package com.zaltatro.fanxing.allinone.common.network.http;

import android.text.TextUtils;

/**
 * The configuration values (mostly the URLs of pages and requests) by key. The server that
 * delivers them can't be had here: a value is set as the system property "fanxing.config." plus
 * the key. A key is read under its first name, then under its "show." name; an unset key reads as
 * "", so that the callers fall back to their own address.
 */
public class FxConfigManager {
    public static final String PROPERTY_PREFIX = "fanxing.config.";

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
        return key != null ? System.getProperty(PROPERTY_PREFIX + key) : null;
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
