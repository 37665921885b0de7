package com.zaltatro.fanxing.allinone.watch.official.channel;

/**
 * Holds the official channel that the viewer watches: its room info, set as the channel is
 * entered, and null outside a channel; and whether the viewer subscribes to it.
 */
public class OfficialChannelManager {

    private static OfficialChannelRoomInfo roomInfo;
    private static boolean subscribed;
    /** A subscribe request sent and not answered yet. */
    private static boolean pendingSubscribe;

    private OfficialChannelManager() {
    }

    public static OfficialChannelRoomInfo getRoomInfo() {
        return roomInfo;
    }

    public static OfficialChannelRoomInfo getChannelInfo() {
        return roomInfo;
    }

    public static OfficialChannelRoomInfo getCurrentRoom() {
        return roomInfo;
    }

    /** The star on air in the channel now; null outside a channel. */
    public static OfficialChannelRoomInfo.OfficialChannelStarInfo getStarInfo() {
        return roomInfo != null ? roomInfo.getStarInfo() : null;
    }

    public static OfficialChannelRoomInfo getCurrentChannel() {
        return roomInfo;
    }

    /** The user id of the star on air in the channel now; 0 outside a channel. */
    public static long getCurrentStarUserId() {
        return roomInfo != null ? roomInfo.currentStarUserId : 0;
    }

    public static long getCurStarUserId() {
        return getCurrentStarUserId();
    }

    public static long getStarUserId() {
        return getCurrentStarUserId();
    }

    /** The kugou id of the star on air in the channel now; 0 outside a channel. */
    public static long getChannelStarId() {
        return roomInfo != null ? roomInfo.currentStarKugouId : 0;
    }

    public static long getStarKugouId() {
        return getChannelStarId();
    }

    public static long getChannelUserId() {
        return roomInfo != null ? roomInfo.channelUserId : 0;
    }

    public static long getChannelRoomId() {
        return roomInfo != null ? roomInfo.roomId : 0;
    }

    public static String getLogoUrl() {
        return roomInfo != null ? roomInfo.channelLogoUrl : "";
    }

    public static String getChannelLogoUrl() {
        return getLogoUrl();
    }

    public static String getStarLogo() {
        return roomInfo != null ? roomInfo.starLogo : "";
    }

    public static String getStarNickName() {
        return roomInfo != null ? roomInfo.starNickName : "";
    }

    public static boolean isCurStarFollowed() {
        return roomInfo != null && roomInfo.starFollowed;
    }

    public static boolean isSubscribed() {
        return subscribed;
    }

    public static void setSubscribed(boolean value) {
        subscribed = value;
        pendingSubscribe = false;
    }

    public static boolean isPendingSubscribe() {
        return pendingSubscribe;
    }
}
