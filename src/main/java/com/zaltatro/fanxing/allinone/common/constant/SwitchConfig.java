package com.zaltatro.fanxing.allinone.common.constant;

/**
 * The gift animation switch that the server sets: whether it is on, and whether it is forced on
 * the user.
 */
public class SwitchConfig {
    private static final SwitchConfig INSTANCE = new SwitchConfig();

    public static SwitchConfig getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        return ConfigProvider.getInt("gift_anim_switch_enable", 0) == 1;
    }

    public boolean isForced() {
        return ConfigProvider.getInt("gift_anim_switch_force", 0) == 1;
    }
}
