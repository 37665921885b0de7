package com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper;

import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;

/**
 * The star of the room that the viewer is in (his room, account (kugou) id, user id, name and
 * avatar), as the room's PK gift panels read him; the room keeps him in LiveRoomConfig.
 */
public class StarInfoHelper {

    private StarInfoHelper() {
    }

    public static int getRoomId() {
        return LiveRoomConfig.getRoomId();
    }

    public static long getStarAccountId() {
        return LiveRoomConfig.getStarKugouId();
    }

    public static long getStarUserId() {
        return LiveRoomConfig.getStarUserId();
    }

    public static String getStarNickName() {
        return LiveRoomConfig.getStarNickName();
    }

    public static String getStarLogo() {
        return LiveRoomConfig.getStarLogo();
    }
}
