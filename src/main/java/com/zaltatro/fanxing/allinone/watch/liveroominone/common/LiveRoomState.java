/*
 * Holds no state of its own: each static getter returns what the matching LiveRoomConfig getter
 * returns at the moment of the call. Its values therefore change whenever LiveRoomConfig's do, and
 * nothing here needs resetting between rooms.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.common;

import com.zaltatro.fanxing.allinone.common.module.mobilelive.SingerInfoEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.entity.KgLiveInfoEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.entity.LiveRoomInOneEnterRoomInfo;

/**
 * The current room's state under the names that the user card reads it by; the values are
 * {@link LiveRoomConfig}'s.
 */
public class LiveRoomState {

    /**
     * Private, so the class is used only through its static getters.
     */
    private LiveRoomState() {
    }

    public static int getRoomId() {
        return LiveRoomConfig.getRoomId();
    }

    /**
     * The enter room answer that LiveRoomConfig currently holds, with the room's normal or mobile
     * info.
     */
    public static LiveRoomInOneEnterRoomInfo getRoomInfo() {
        return LiveRoomConfig.getEnterRoomInfo();
    }

    /**
     * The star's kugou id, a separate value from the user id that getStarUserId returns; pass
     * whichever one the receiving request expects.
     */
    public static long getStarKugouId() {
        return LiveRoomConfig.getStarKugouId();
    }

    public static long getStarUserId() {
        return LiveRoomConfig.getStarUserId();
    }

    public static String getStarNickName() {
        return LiveRoomConfig.getStarNickName();
    }

    public static KgLiveInfoEntity getKgLiveInfo() {
        return LiveRoomConfig.getKgLiveInfo();
    }

    public static SingerInfoEntity getSingerInfo() {
        return LiveRoomConfig.getSingerInfo();
    }

    public static boolean isHorizontalScreen() {
        return LiveRoomConfig.isHorizontalScreen();
    }

    /**
     * A renamed forward: this reads isKgLiveRoom, and isSingerVerified below reads isSingerRoom,
     * so their meaning is LiveRoomConfig's.
     */
    public static boolean isKugouLiveRoom() {
        return LiveRoomConfig.isKgLiveRoom();
    }

    public static boolean isSingerVerified() {
        return LiveRoomConfig.isSingerRoom();
    }

    public static boolean isKucyRoom() {
        return LiveRoomConfig.isKucyRoom();
    }

    public static boolean isPartyRoom() {
        return LiveRoomConfig.isPartyRoom();
    }

    public static boolean isChannelRoom() {
        return LiveRoomConfig.isChannelRoom();
    }

    /**
     * Reads LiveRoomConfig.isMultiLiveRoom under an enabled-style name.
     */
    public static boolean isMultiLiveEnabled() {
        return LiveRoomConfig.isMultiLiveRoom();
    }

    public static boolean isSpecialRoom() {
        return LiveRoomConfig.isSpecialRoom();
    }

    public static boolean isSuperRoom() {
        return LiveRoomConfig.isSuperRoom();
    }

    public static boolean isEmptyRoom() {
        return LiveRoomConfig.isEmptyRoom();
    }

    public static boolean isSimpleCardMode() {
        return LiveRoomConfig.isSimpleCardMode();
    }

    public static boolean shouldSkipLiveIntro() {
        return LiveRoomConfig.shouldSkipLiveIntro();
    }

    public static boolean isFollowTaskEnabled() {
        return LiveRoomConfig.isFollowTaskEnabled();
    }
}
