package com.zaltatro.fanxing.allinone.watch.partyroom.helper;

/**
 * The party room's seat area: a fixed 360dp square where the seats are laid out on a fixed width
 * (PartyRoomScreenUtils.useFixedBaseWidth, a tablet-sized screen), else as wide (and as high) as the screen.
 */
public class PartyRoomLayoutHelper {

    private PartyRoomLayoutHelper() {
    }

    public static boolean isSquareMode() {
        return PartyRoomScreenUtils.useFixedBaseWidth();
    }

    /** The room's chat starts below the seat area, which square mode makes 360dp high. */
    public static boolean isLargeLayout() {
        return isSquareMode();
    }

    /** The spotlight's longest beam is the square's side in square mode. */
    public static boolean useFixedHeight() {
        return isSquareMode();
    }
}
