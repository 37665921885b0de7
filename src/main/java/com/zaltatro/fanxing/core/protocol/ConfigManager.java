package com.zaltatro.fanxing.core.protocol;

import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigManager;

/**
 * Reads the configuration values that the server delivers, from the one store of the HTTP layer.
 */
public class ConfigManager {
    private static final ConfigManager INSTANCE = new ConfigManager();

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public String getConfig(FxConfigKey key) {
        return FxConfigManager.getInstance().getConfig(key);
    }

    public String getUrl(FxConfigKey key) {
        return FxConfigManager.getInstance().getUrl(key);
    }

    public String getValue(FxConfigKey key) {
        return FxConfigManager.getInstance().getConfig(key);
    }
}
