package com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper;

/**
 * The state of the star's own live (the anchor side): the room it streams to and whether it is on
 * air. The live screen writes it as it starts and stops; pages read it.
 */
public class MobileLiveStaticCache {

    private static int roomId;
    private static long starKugouId;
    private static boolean living;
    private static int liveType;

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

    /** Whether the star's live is on air with live type 5 (the type its start sets). */
    public static boolean isLiveType5() {
        return living && liveType == 5;
    }

    /** User type 1 is an ordinary viewer; a star whose own live is on air is type 2. */
    public static boolean isUserType1() {
        return !living;
    }

    /** The room the star streams to while on air; 0 when off air. */
    public static int getLivingRoomId() {
        return living ? roomId : 0;
    }

    /** The start-live menu may open only while the star is not on air already. */
    public static boolean canOpenRecord() {
        return !living;
    }
}
