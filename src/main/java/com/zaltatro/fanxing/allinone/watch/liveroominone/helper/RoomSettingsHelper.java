package com.zaltatro.fanxing.allinone.watch.liveroominone.helper;

/**
 * 直播间设置里的礼物效果开关（默认开）。
 */
public class RoomSettingsHelper {

    private static boolean giftEffectEnabled = true;

    private RoomSettingsHelper() {
    }

    public static boolean isGiftEffectEnabled() {
        return giftEffectEnabled;
    }

    public static void setGiftEffectEnabled(boolean enabled) {
        giftEffectEnabled = enabled;
    }
}
