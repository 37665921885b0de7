package com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper;

import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;

/**
 * The room that the viewer is in, as the mobile room's input panel reads it: its id, its star,
 * its kind and whether its fans team is open. The room's page keeps them in LiveRoomConfig.
 */
public class MobileRoomHelper {

    private MobileRoomHelper() {
    }

    public static int getRoomId() {
        return LiveRoomConfig.getRoomId();
    }

    public static long getStarKugouId() {
        return LiveRoomConfig.getStarKugouId();
    }

    public static long getStarUserId() {
        return LiveRoomConfig.getStarUserId();
    }

    public static String getStarNickName() {
        return LiveRoomConfig.getStarNickName();
    }

    /** A room whose star goes live from a computer. */
    public static boolean isPcRoom() {
        return LiveRoomConfig.isPcRoom();
    }

    /** The room's fans team is open (its entry is not turned off). */
    public static boolean isFansTeamEnabled() {
        return LiveRoomConfig.isFansTeamEnabled();
    }
}
