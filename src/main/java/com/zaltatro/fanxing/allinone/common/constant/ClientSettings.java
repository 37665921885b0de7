/*
 * Stateless singleton that forwards both gift switch queries to SwitchConfig on every call, so a
 * new server value takes effect immediately.
 */
package com.zaltatro.fanxing.allinone.common.constant;

/**
 * 礼物动画开关，即 SwitchConfig 读的那个服务端开关
 */
public class ClientSettings {

    private static final ClientSettings INSTANCE = new ClientSettings();

    private ClientSettings() {
    }

    public static ClientSettings getInstance() {
        return INSTANCE;
    }

    /** 开启时关闭礼物动画，默认关 */
    public boolean isGiftEnabled() {
        return SwitchConfig.getInstance().isEnabled();
    }

    /**
     * Like isGiftEnabled, it reads SwitchConfig each time and caches nothing here.
     */
    public boolean isGiftForced() {
        return SwitchConfig.getInstance().isForced();
    }
}
