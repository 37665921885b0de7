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
    private static String starLogo = "";
    private static String squareGameCode = "";
    private static boolean miniAppBlockedInRoom;
    private static boolean miniAppBlockedByMode;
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

    public static String getStarLogo() {
        return starLogo;
    }

    /** The game of the play square whose room list the viewer entered the room from. */
    public static void setSquareGameCode(String gameCode) {
        squareGameCode = gameCode != null ? gameCode : "";
    }

    /** True while this room lets no mini program run in it. */
    public static boolean isMiniAppBlockedInRoom() {
        return miniAppBlockedInRoom;
    }

    /** True while the room's current mode lets no mini program run. */
    public static boolean isMiniAppBlockedByMode() {
        return miniAppBlockedByMode;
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

    /**
     * Whether a page opened from the room's dynamics goes through the room (which switches to the
     * star's room itself) rather than entering the room directly: true while a room is open.
     */
    public static boolean isNewRoomEnabled() {
        return isEnabled();
    }

    /** The star info dialog waits while the room is landscape, until it turns back to portrait. */
    public static boolean shouldDeferDialog() {
        return landscape;
    }

    /** The star's own live shows no star info dialog. */
    public static boolean isDialogSuppressed() {
        return anchorMode;
    }

    /** The star's private dynamics show only to the star. */
    public static boolean shouldHidePrivateDynamics() {
        return !isStarSide();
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

    /** Whether the room's stream must be decoded in software: the config turned hardware decoding off. */
    public static boolean shouldDisableHardwareDecode() {
        return !com.zaltatro.fanxing.allinone.common.constant.FxConfig.isHardwareDecodeEnabled();
    }

    /** The gift that the room's small-gift tip points at. */
    public static void setTipsGiftId(int giftId) {
        tipsGiftId = giftId;
    }

    // ---- Room flags read by the room's helpers (clear screen, bottom menu, room settings). Those
    // with no writer yet keep their neutral value until the room's state handlers set them.
    private static boolean liveFlag;
    private static boolean cleanScreenAvailable = true;
    private static boolean restrictedRoom;
    private static boolean guardRestrictedRoom;
    private static boolean exclusiveMode;
    private static boolean clearScreenForbidden;
    private static boolean clearScreenBlocked;
    private static boolean clearScreenSuspended;
    private static boolean clearScreenIntercepted;
    private static boolean temporarilyBlocked;
    private static boolean externalLiveReady = true;
    private static boolean mediaRoom;
    private static boolean grabCrownRoom;
    private static boolean virtualRoom;
    private static boolean micLinkEnabled = true;
    private static boolean micLinking;
    private static boolean cleanChatMode;
    private static boolean recordForbidden;
    private static boolean audioOnly;
    private static boolean recordingMode;
    private static int liveType = 1;
    private static int streamType;

    /** Whether the room's star is live now (set from the room's live state). */
    public static boolean isLiveActive() {
        return liveFlag;
    }

    public static void setLiveFlag(boolean live) {
        liveFlag = live;
    }

    /** Whether the room allows clearing its screen; the bottom menu switches it with the clean item. */
    public static boolean isClearScreenSupported() {
        return isEnabled() && !anchorMode && cleanScreenAvailable;
    }

    public static void setCleanScreenAvailable(boolean available) {
        cleanScreenAvailable = available;
    }

    /** A room with one star, not a party (multi-seat) room. */
    public static boolean isSingleRoom() {
        return !partyRoom;
    }

    public static boolean isPartyMode() {
        return partyRoom;
    }

    /** The official channel room, whose star changes over the day. */
    public static boolean isChannelRoom() {
        return isOfficialChannel();
    }

    /** A room that plays an external (kugou) live stream. */
    public static boolean isExternalLiveRoom() {
        return isKugouLive();
    }

    public static boolean isExternalLiveReady() {
        return externalLiveReady;
    }

    public static boolean isRoomTypeFour() {
        return liveRoomType == FALiveRoomType.TYPE_GAME;
    }

    public static boolean isRoomType2() {
        return liveRoomType == FALiveRoomType.TYPE_OFFICIALCHANNEL;
    }

    public static boolean isRoomType3() {
        return liveRoomType == FALiveRoomType.TYPE_VOICE;
    }

    public static boolean isRoomType5() {
        return liveRoomType == FALiveRoomType.TYPE_SALES_EXCLUSIVE;
    }

    public static boolean isLiveType2() {
        return liveType == 2;
    }

    public static boolean isLiveType3() {
        return liveType == 3;
    }

    public static boolean isLiveType4() {
        return liveType == 4;
    }

    public static boolean isLiveType5() {
        return liveType == 5;
    }

    /** Whether the star's stream type (1 or 2) is known. */
    public static boolean isStreamTypeAvailable() {
        return streamType == 1 || streamType == 2;
    }

    public static int getStreamType() {
        return streamType;
    }

    /** 1 for a landscape (horizontal) stream, 2 for a portrait one, 0 outside a room. */
    public static int getFlowType() {
        if (!isEnabled()) {
            return 0;
        }
        return verticalStream ? 2 : 1;
    }

    public static boolean isFullScreen() {
        return landscape;
    }

    /** The portrait room layout (type 1); the landscape stream uses type 2. */
    public static boolean isRoomLayoutTypeOne() {
        return verticalStream;
    }

    public static boolean isPk() {
        return liveRoomMode == LiveRoomMode.PK;
    }

    public static boolean isPkMode() {
        return isPk();
    }

    public static boolean isGameMode() {
        return isGameRoom();
    }

    public static boolean isLinkMicMode() {
        return micLinking;
    }

    public static boolean isMicLinkEnabled() {
        return micLinkEnabled;
    }

    /** The star's kugou id, reported as "aid". */
    public static long getAid() {
        return starKugouId;
    }

    /** The room id, reported as "rid". */
    public static int getRid() {
        return roomId;
    }

    public static boolean isRestrictedMode() {
        return restrictedRoom;
    }

    public static boolean isRestrictedRoom() {
        return restrictedRoom;
    }

    public static boolean isGuardRestrictedRoom() {
        return guardRestrictedRoom;
    }

    public static boolean isExclusiveMode() {
        return exclusiveMode;
    }

    public static boolean isTemporarilyBlocked() {
        return temporarilyBlocked;
    }

    public static boolean isClearScreenForbidden() {
        return clearScreenForbidden;
    }

    public static boolean isClearScreenBlocked() {
        return clearScreenBlocked;
    }

    public static boolean isClearScreenSuspended() {
        return clearScreenSuspended;
    }

    public static boolean isClearScreenIntercepted() {
        return clearScreenIntercepted;
    }

    public static boolean isMediaRoom() {
        return mediaRoom;
    }

    public static boolean isGrabCrownRoom() {
        return grabCrownRoom;
    }

    public static boolean isVirtualRoom() {
        return virtualRoom;
    }

    public static boolean isCleanChatMode() {
        return cleanChatMode;
    }

    public static boolean isRecordForbidden() {
        return recordForbidden;
    }

    public static boolean isAudioOnly() {
        return audioOnly;
    }

    public static boolean isRecordingMode() {
        return recordingMode;
    }

    // ---- Read by the room's web dialogs, tips and the link router.
    private static boolean tipsPaused;
    private static boolean tipsPausedByLayout;
    private static boolean tipsPausedByState;
    private static boolean tipsHidden;
    private static boolean darkRoomStyle;
    private static boolean starFollowed;
    private static boolean fansTeamMember;

    /** Same as {@link #isEnabled()}: a room is open. */
    public static boolean isInLiveRoom() {
        return isEnabled();
    }

    public static String getStarUserLogo() {
        return starLogo;
    }

    public static String getStarLogoUrl() {
        return starLogo;
    }

    /** The room plays its video full screen (landscape). */
    public static boolean isVideoMode() {
        return isFullScreen();
    }

    /** true in landscape: web dialogs lay themselves out for it. */
    public static boolean getScreenMode() {
        return landscape;
    }

    /** Tips wait while paused, by the room, its layout or its state. */
    public static boolean isTipsPaused() {
        return tipsPaused;
    }

    public static boolean isTipsPausedByLayout() {
        return tipsPausedByLayout;
    }

    public static boolean isTipsPausedByState() {
        return tipsPausedByState;
    }

    public static boolean isTipsHidden() {
        return tipsHidden;
    }

    public static boolean isDarkRoomStyle() {
        return darkRoomStyle;
    }

    /** Whether the viewer follows the room's star. */
    public static boolean isStarFollowed() {
        return starFollowed;
    }

    /** Whether the viewer is in the star's fans team. */
    public static boolean isFansTeamMember() {
        return fansTeamMember;
    }
}
