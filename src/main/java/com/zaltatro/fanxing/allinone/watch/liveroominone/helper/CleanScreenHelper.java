package com.zaltatro.fanxing.allinone.watch.liveroominone.helper;

/**
 * The viewer's clean screen and gift effect switches, under the names the side bar uses; the
 * state is RoomSettingsHelper's.
 */
public class CleanScreenHelper {

    private CleanScreenHelper() {
    }

    public static void setCleanScreen(boolean clean) {
        RoomSettingsHelper.setCleanScreen(clean);
    }

    public static void toggleGiftEffect() {
        RoomSettingsHelper.toggleGiftEffect();
    }

    public static boolean isGiftEffectEnabled() {
        return RoomSettingsHelper.isGiftEffectEnabled();
    }
}
