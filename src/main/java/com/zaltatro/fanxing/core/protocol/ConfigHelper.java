package com.zaltatro.fanxing.core.protocol;

/**
 * The configuration store that the server delivers, under the name the "mine" page reads it by:
 * the same values as FxConfigManager, by FxConfigKey.
 */
public class ConfigHelper extends FxConfigManager {

    private static final ConfigHelper INSTANCE = new ConfigHelper();

    public static ConfigHelper getInstance() {
        return INSTANCE;
    }
}
