/*
 * Keeps two process-wide room settings in static fields, the gift effect switch (on when the class
 * loads) and whether the viewer cleared the screen; every getter and setter reads or writes those
 * fields directly, with no locking.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.helper;

/**
 * 直播间设置里的礼物效果开关（默认开），以及观众是否已清屏。
 */
public class RoomSettingsHelper {

    private static boolean giftEffectEnabled = true;
    private static boolean cleanScreen;

    private RoomSettingsHelper() {
    }

    public static boolean isGiftEffectEnabled() {
        return giftEffectEnabled;
    }

    /**
     * The inverse of isGiftEffectEnabled, read from the same field.
     */
    public static boolean isGiftEffectClosed() {
        return !giftEffectEnabled;
    }

    public static void setGiftEffectEnabled(boolean enabled) {
        giftEffectEnabled = enabled;
    }

    /**
     * Flips the current value, so two calls in a row restore it.
     */
    public static void toggleGiftEffect() {
        giftEffectEnabled = !giftEffectEnabled;
    }

    public static boolean isCleanScreen() {
        return cleanScreen;
    }

    public static void setCleanScreen(boolean clean) {
        cleanScreen = clean;
    }

    /**
     * Second name for setCleanScreen; both write the same flag.
     */
    public static void setClearScreen(boolean clean) {
        setCleanScreen(clean);
    }
}
