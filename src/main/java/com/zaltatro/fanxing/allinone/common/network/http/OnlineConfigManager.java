/*
 * Returns FxConfigManager's shared instance under this name and keeps no state itself.
 */
package com.zaltatro.fanxing.allinone.common.network.http;

/**
 * 服务端下发的在线配置，同 {@link FxConfigManager}
 */
public final class OnlineConfigManager {

    private OnlineConfigManager() {
    }

    public static FxConfigManager getInstance() {
        return FxConfigManager.getInstance();
    }
}
