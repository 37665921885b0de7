package com.zaltatro.fanxing.allinone.watch.liveroominone.helper;

import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.ClearScreenHelper;

/**
 * What the room's clear-screen state means for its gift animations and their tip.
 */
public class ClearScreenStateHelper {

    private ClearScreenStateHelper() {
    }

    /** The tip that gift animations can be cleared shows while the room's clear screen is on. */
    public static boolean isClearScreenTipsEnabled() {
        return ClearScreenHelper.isClearScreenEnabled();
    }

    /** Gift animations are hidden when the viewer turned gift effects off; the viewer's own gifts still show. */
    public static boolean isGiftAnimHidden(boolean ownGift) {
        return !ownGift && !RoomSettingsHelper.isGiftEffectEnabled();
    }
}
