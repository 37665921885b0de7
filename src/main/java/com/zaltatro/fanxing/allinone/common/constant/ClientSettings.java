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

    /** 开启时关闭礼物动画，与 SwitchConfig 同一开关，默认关 */
    public boolean isGiftEnabled() {
        return ConfigProvider.getInt("gift_anim_switch_enable", 0) == 1;
    }

    public boolean isGiftForced() {
        return ConfigProvider.getInt("gift_anim_switch_force", 0) == 1;
    }
}
