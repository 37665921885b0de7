package com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper;

/**
 * The state of the star's own live (the anchor side): the room it streams to and whether it is on
 * air. The live screen writes it as it starts and stops; pages read it.
 */
public class MobileLiveStaticCache {

    private static int roomId;
    private static long starKugouId;
    private static boolean living;

    private MobileLiveStaticCache() {
    }

    public static int getRoomId() {
        return roomId;
    }

    public static long getStarKugouId() {
        return starKugouId;
    }

    /** Whether the star's live is on air now. */
    public static boolean isLiving() {
        return living;
    }

    /** Whether the star's live is off air. */
    public static boolean isLiveStopped() {
        return !living;
    }
}
