package com.zaltatro.fanxing.allinone.watch.liveroominone.common;

/**
 * The MV recording state of the room the viewer is in: the mix and singer of the MV being
 * recorded, and the actor (the room's star, from {@link LiveRoomConfig}).
 */
public class LiveRoomInfo {
    public static long mixId;
    public static String singer;

    private LiveRoomInfo() {
    }

    /** The room the user is in (0 outside a room). */
    public static long getRoomId() {
        return LiveRoomConfig.getRoomId();
    }

    public static long getActorUserId() {
        return LiveRoomConfig.getStarUserId();
    }

    public static String getActorName() {
        return LiveRoomConfig.getStarNickName();
    }

    /** The room's web dialogs open in landscape (the room is full screen). */
    public static boolean getWebDialogOption() {
        return LiveRoomConfig.isFullScreen();
    }

    /** The room's bars keep their own top margin: the room plays a landscape picture at the top. */
    public static boolean isTopMarginFixed() {
        return LiveRoomConfig.isHorizontalRoom();
    }
}
