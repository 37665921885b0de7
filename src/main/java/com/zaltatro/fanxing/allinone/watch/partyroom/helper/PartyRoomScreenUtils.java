package com.zaltatro.fanxing.allinone.watch.partyroom.helper;

import android.content.res.Resources;

/**
 * Screen facts for the party room's layouts.
 */
public final class PartyRoomScreenUtils {

    private PartyRoomScreenUtils() {
    }

    /**
     * Whether the mic seats are laid out on a fixed 360dp width instead of the screen's: on a
     * tablet-sized screen (600dp and wider on its short side) they would grow too large.
     */
    public static boolean useFixedBaseWidth() {
        return Resources.getSystem().getConfiguration().smallestScreenWidthDp >= 600;
    }
}
