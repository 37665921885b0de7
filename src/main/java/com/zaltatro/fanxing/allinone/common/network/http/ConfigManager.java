package com.zaltatro.fanxing.allinone.common.network.http;

/** The configuration store under this name: it hands out the one FxConfigManager. */
public final class ConfigManager {
    private ConfigManager() {
    }

    public static FxConfigManager getInstance() {
        return FxConfigManager.getInstance();
    }
}
