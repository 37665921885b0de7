/*
 * Decides from LiveRoomConfig whether the room can take song requests and, when it cannot, which
 * message to show.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.helper;

import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;

/**
 * 直播间当前能不能点歌：回放、时光机、离线 MV 和限制观看时不能。
 */
public class RoomStatusChecker {

    private RoomStatusChecker() {
    }

    public static boolean isSongListAvailable() {
        return !LiveRoomConfig.isSpecialPlayMode() && !LiveRoomConfig.isWatchRestricted();
    }

    /** 不能点歌的原因 */
    public static String getUnavailableTip() {
        // Checks run in this order, so a room that is both in the time machine and restricted gets
        // the time machine text; any other blocked case gets the generic text.
        if (LiveRoomConfig.isTimeMachinePlaying()) {
            return "当前处于时光机中，不能点歌";
        }
        if (LiveRoomConfig.isOfflineMvPlaying()) {
            return "当前播放离线MV中，不能点歌";
        }
        if (LiveRoomConfig.isWatchRestricted()) {
            return "限制观看时，不能点歌";
        }
        return "当前不能点歌";
    }
}
