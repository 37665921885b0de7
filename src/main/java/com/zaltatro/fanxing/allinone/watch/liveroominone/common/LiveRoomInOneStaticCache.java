package com.zaltatro.fanxing.allinone.watch.liveroominone.common;

/**
 * The state of the room the viewer is in (LiveRoomConfig), under the name the ku card pages read
 * it by.
 */
public class LiveRoomInOneStaticCache extends LiveRoomConfig {

    private LiveRoomInOneStaticCache() {
    }

    public static String getStarNickname() {
        return getStarNickName();
    }

    /** Whether the viewer follows the room's star. */
    public static boolean isFollowed() {
        return isStarFollowed();
    }
}
