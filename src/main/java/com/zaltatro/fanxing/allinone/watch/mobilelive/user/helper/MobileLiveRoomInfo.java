package com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper;

import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;

/**
 * The mobile room that is open, under the names that the user card reads it by; the values are
 * {@link LiveRoomConfig}'s.
 */
public class MobileLiveRoomInfo {

    private MobileLiveRoomInfo() {
    }

    public static int getCurrentRoomId() {
        return LiveRoomConfig.getRoomId();
    }

    public static long getStarKugouId() {
        return LiveRoomConfig.getStarKugouId();
    }

    /** The user is the room's star (the star's side of the room). */
    public static boolean isStar() {
        return LiveRoomConfig.isStarSide();
    }

    public static boolean isRecordMode() {
        return LiveRoomConfig.isRecordingMode();
    }
}
