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

    /** The channel's room info as the room page loads it on entering; null for a room that is no channel. */
    public static void setRoomInfo(OfficialChannelRoomInfo info) {
        roomInfo = info;
    }

    public static OfficialChannelRoomInfo getChannelInfo() {
        return roomInfo;
    }

    public static OfficialChannelRoomInfo getCurrentRoom() {
        return roomInfo;
    }

    public static OfficialChannelRoomInfo getCurrentRoomInfo() {
        return getCurrentRoom();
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

    /** Enters the official channel's room (the more tab's channel entry); outside a channel nothing opens. */
    public static void openChannel(android.content.Context context, long kugouId, int source) {
        long roomId = getChannelRoomId();
        if (roomId > 0) {
            com.zaltatro.fanxing.router.FALiveRoomRouter.obtain()
                    .setLiveRoomListEntity(com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.LiveRoomEntityFactory.create(kugouId, roomId))
                    .setIsOfficialChannelRoom(true).enter(context);
        }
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

    /** The channel has no star on air now: nobody to order songs from. */
    public static boolean isSongListUnavailable() {
        return getCurrentStarUserId() <= 0;
    }

    /** The channel's program closes song ordering (nothing in the tree reports it yet: false). */
    private static boolean songListRestricted;

    public static boolean isSongListRestricted() {
        return songListRestricted;
    }

    /** A tap that needs the live while the time machine plays: the viewer is told to go back to the live. */
    public static void handleTimeMachine(android.content.Context context) {
        com.zaltatro.fanxing.allinone.common.utils.FxToast.show(context, "时光机播放中，回到直播后再试");
    }
}
