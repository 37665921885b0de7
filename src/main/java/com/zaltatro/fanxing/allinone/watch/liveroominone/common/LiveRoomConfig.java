package com.zaltatro.fanxing.allinone.watch.liveroominone.common;

import com.zaltatro.fanxing.allinone.common.module.liveroom.LiveRoomMode;
import com.zaltatro.fanxing.allinone.common.session.UserSession;
import com.zaltatro.fanxing.enterproxy.Source;

/**
 * The state of the live room that the viewer is in: the room and its star, the room type
 * (FALiveRoomType), the screen orientation and the mode (viewer or anchor). The room writes it when
 * it enters; everything else reads it.
 */
public class LiveRoomConfig {

    private static int roomId;
    private static long starKugouId;
    private static long starUserId;
    private static String starNickName = "";
    private static int liveRoomType = FALiveRoomType.TYPE_NORMAL;
    private static boolean partyRoom;
    private static boolean landscape;
    private static boolean verticalStream = true;
    private static boolean anchorMode;
    private static int tipsGiftId;
    private static LiveRoomMode liveRoomMode = LiveRoomMode.NORMAL;
    private static Source source = Source.OTHER;

    private LiveRoomConfig() {
    }

    public static int getRoomId() {
        return roomId;
    }

    /** True while the viewer is in a room, that is while a room id is set. */
    public static boolean isEnabled() {
        return roomId > 0;
    }

    /** The room the viewer is in now; 0 outside a room. */
    public static int getCurrentRoomId() {
        return roomId;
    }

    public static long getStarKugouId() {
        return starKugouId;
    }

    public static long getStarUserId() {
        return starUserId;
    }

    public static String getStarNickName() {
        return starNickName;
    }

    public static int getLiveRoomType() {
        return liveRoomType;
    }

    public static boolean isKugouLive() {
        return liveRoomType == FALiveRoomType.TYPE_KUGOULIVE;
    }

    public static boolean isOfficialChannel() {
        return liveRoomType == FALiveRoomType.TYPE_OFFICIALCHANNEL;
    }

    public static boolean isOfficialChannelRoom() {
        return isOfficialChannel();
    }

    public static boolean isGameRoom() {
        return liveRoomType == FALiveRoomType.TYPE_GAME;
    }

    public static boolean isKucyRoom() {
        return liveRoomType == FALiveRoomType.TYPE_KUCY;
    }

    public static boolean isPartyRoom() {
        return partyRoom;
    }

    public static boolean isLandscape() {
        return landscape;
    }

    public static boolean isHorizontalScreen() {
        return landscape;
    }

    /** Whether the star streams a portrait picture (the usual phone live). */
    public static boolean isVerticalStream() {
        return verticalStream;
    }

    /** Whether this side is the anchor's (the star's own live) rather than a viewer's. */
    public static boolean isAnchorMode() {
        return anchorMode;
    }

    /** Whether the logged-in user is the star of the room. */
    public static boolean isStarSide() {
        if (anchorMode) {
            return true;
        }
        return starKugouId > 0 && starKugouId == UserSession.getKugouId();
    }

    /** What the room shows now: a normal live, a PK or a talent show. */
    public static LiveRoomMode getLiveRoomMode() {
        return liveRoomMode;
    }

    public static void setLiveRoomMode(LiveRoomMode mode) {
        liveRoomMode = mode == null ? LiveRoomMode.NORMAL : mode;
    }

    /** Where the viewer entered the room from. */
    public static Source getSource() {
        return source;
    }

    /** The gift that the room's small-gift tip points at. */
    public static void setTipsGiftId(int giftId) {
        tipsGiftId = giftId;
    }
}
