package com.zaltatro.fanxing.allinone.common.network.http;

/** The HTTP layer's name for the configuration store: it hands out the one FxConfigManager. */
public final class HttpConfigManager {
    private HttpConfigManager() {
    }

    public static FxConfigManager getInstance() {
        return FxConfigManager.getInstance();
    }
}
