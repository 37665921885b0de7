package com.zaltatro.fanxing.allinone.common.network.http;

import android.text.TextUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds the configuration values that the server delivers, by key. A value is read under the key's
 * first name, then under its "show." name; an unknown key reads as "".
 */
public class FxConfigManager {
    private static volatile FxConfigManager sInstance;

    private final Map<String, String> values = new ConcurrentHashMap<>();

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

    public String getConfig(FxConfigKey configKey) {
        if (configKey == null) {
            return "";
        }
        String value = configKey.getKey() != null ? values.get(configKey.getKey()) : null;
        if (TextUtils.isEmpty(value) && configKey.getShowKey() != null) {
            value = values.get(configKey.getShowKey());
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

    /** Stores the delivered values; an empty value removes the key. */
    public void putConfig(String key, String value) {
        if (key == null) {
            return;
        }
        if (TextUtils.isEmpty(value)) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
    }
}
