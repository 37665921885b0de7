package com.zaltatro.fanxing.allinone.common.constant;

/**
 * 客户端的送礼开关，读法与 AppConstants 相同
 */
public class ClientSettings {

    private static final ClientSettings INSTANCE = new ClientSettings();

    private ClientSettings() {
    }

    public static ClientSettings getInstance() {
        return INSTANCE;
    }

    public boolean isGiftEnabled() {
        return ConfigProvider.getInt("gift_enabled", 1) == 1;
    }

    public boolean isGiftForced() {
        return ConfigProvider.getInt("gift_forced", 0) == 1;
    }
}
