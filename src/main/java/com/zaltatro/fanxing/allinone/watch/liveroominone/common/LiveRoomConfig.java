package com.zaltatro.fanxing.allinone.watch.liveroominone.common;

import com.zaltatro.fanxing.allinone.watch.kugoulive.fitsupport.entity.FitKlGiftGuestListEntity;
import java.util.List;
import com.zaltatro.fanxing.allinone.common.module.liveroom.LiveRoomMode;
import android.support.v4.util.LongSparseArray;

import com.zaltatro.fanxing.allinone.common.module.mobilelive.SingerInfoEntity;

import com.zaltatro.fanxing.allinone.common.session.UserSession;
import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.watch.liveroom.event.RoomRefreshEvent;
import com.zaltatro.fanxing.allinone.sdk.main.live.event.GiftTarget;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.LiveRoomRecommendEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.entity.ArtPkConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.entity.ArtPkInfo;
import com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.entity.MultiClanPkInfoEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.entity.NoLinksPkInfo;
import com.zaltatro.fanxing.media.ILiveRoomListEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.chaospk.entity.ChaosPkInfo;
import com.zaltatro.fanxing.allinone.watch.liveroominone.entity.KgLiveInfoEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.entity.LiveRoomInOneEnterRoomInfo;
import com.zaltatro.fanxing.allinone.watch.liveroominone.entity.NewFansInfo;
import com.zaltatro.fanxing.allinone.watch.liveroominone.entity.PKChorusInfoEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.entity.multiroom.MicStarDetailInfo;
import com.zaltatro.fanxing.allinone.watch.liveroominone.entity.multiroom.TalentShowSocketEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.entity.taskpk.TaskPkInfo;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.entity.ReportSongPlayEntity;
import com.zaltatro.fanxing.allinone.base.fastream.entity.StreamInfo;
import com.zaltatro.fanxing.enterproxy.LiveRoomType;
import com.zaltatro.fanxing.enterproxy.Source;
import com.zaltatro.fanxing.enterproxy.SplashRecExtData;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The state of the live room that the viewer is in: the room and its star, the room type
 * (FALiveRoomType), the screen orientation and the mode (viewer or anchor). The room writes it when
 * it enters; everything else reads it.
 */
public class LiveRoomConfig {

    private static List<FitKlGiftGuestListEntity.GuestListBean> guestList;

    private static int roomId;
    private static long starKugouId;
    private static long starUserId;
    private static String starNickName = "";
    private static String starLogo = "";
    private static String squareGameCode = "";
    private static boolean miniAppBlockedInRoom;
    private static boolean miniAppBlockedByMode;
    private static boolean balloonBlockedByRoom;
    private static boolean balloonBlockedByStar;
    private static boolean balloonBlockedByMode;
    private static boolean balloonAutoShowSuppressed;
    private static boolean balloonAutoShowBlocked;
    private static int balloonTopMargin;
    private static int liveRoomType = FALiveRoomType.TYPE_NORMAL;
    private static boolean partyRoom;
    private static boolean landscape;
    private static boolean verticalStream = true;
    private static boolean anchorMode;
    private static int tipsGiftId;
    private static LiveRoomMode liveRoomMode = LiveRoomMode.NORMAL;
    private static Source source = Source.OTHER;
    private static SplashRecExtData splashRecExtData;

    protected LiveRoomConfig() {
    }

    public static int getRoomId() {
        return roomId;
    }

    /** The room id as the room's socket messages carry it. */
    public static String getSocketRoomId() {
        return String.valueOf(roomId);
    }

    private static LiveRoomInOneEnterRoomInfo enterRoomInfo = new LiveRoomInOneEnterRoomInfo();

    /** The room's enter info as the room enter request answered it; empty until it did. */
    public static LiveRoomInOneEnterRoomInfo getEnterRoomInfo() {
        return enterRoomInfo;
    }

    /** The room writes what it entered: the room, and its star from the enter info's normal room (a mobile room's star by its kugou id). */
    public static void setEnterRoomInfo(int id, LiveRoomInOneEnterRoomInfo info) {
        roomId = id;
        sid = id > 0 ? java.util.UUID.randomUUID().toString() : "";
        enterRoomInfo = info != null ? info : new LiveRoomInOneEnterRoomInfo();
        // A room without a normal room's star keeps none of the last room's.
        LiveRoomInOneEnterRoomInfo.NormalRoomInfo star = enterRoomInfo.normalRoomInfo;
        LiveRoomInOneEnterRoomInfo.MobileLiveRoomInfo mobileLive = enterRoomInfo.mobileLiveRoomInfo;
        starKugouId = star != null ? star.kugouId : mobileLive != null ? mobileLive.kugouId : 0;
        starUserId = star != null ? star.userId : 0;
        starNickName = star != null && star.nickName != null ? star.nickName : "";
        starLogo = star != null && star.userLogo != null ? star.userLogo : "";
    }

    /** Clicks on the room's headline only tell that it can't be opened: nothing in the tree sets it, off. */
    public static boolean isHeadlineClickDisabled() {
        return false;
    }

    /** The tags of the room's dialogs that show now (a dialog adds its tag as it shows). */
    public static final java.util.Set<String> visibleDialogTags = new java.util.HashSet<String>();
    /** The same set under the name the headline dialog adds its tag to. */
    public static final java.util.Set<String> shownDialogTags = visibleDialogTags;

    private static String currentSongName;

    /** The room went to the background with the live in a floating window. */
    private static boolean backgroundFloat;

    public static void setBackgroundFloat(boolean show) {
        backgroundFloat = show;
    }

    /** The live plays in a floating window now (setBackgroundFloat). */
    public static boolean isFloatEnabled() {
        return backgroundFloat;
    }

    /** No room is open. */
    public static boolean isRoomInvalid() {
        return roomId <= 0;
    }

    /** No room is open (as isRoomInvalid). */
    public static boolean isRoomUnavailable() {
        return isRoomInvalid();
    }

    /** No room is open, or its enter info has no star's room yet. */
    public static boolean isRoomInfoInvalid() {
        return isRoomInvalid() || enterRoomInfo.normalRoomInfo == null;
    }

    public static boolean isOffline() {
        return isStarOffline();
    }

    public static String getStarAvatar() {
        return starLogo;
    }

    /** The room's cover, from its enter info; "" while none. */
    public static String getRoomCover() {
        LiveRoomInOneEnterRoomInfo.NormalRoomInfo info = enterRoomInfo.normalRoomInfo;
        return info != null && info.imgPath != null ? info.imgPath : "";
    }

    public static String getChannelName() {
        LiveRoomInOneEnterRoomInfo.NormalRoomInfo info = enterRoomInfo.normalRoomInfo;
        return info != null && info.channelName != null ? info.channelName : "";
    }

    /** The room has its own share (title, text, picture). */
    public static boolean isCustomShareRoom() {
        return enterRoomInfo.customShareInfo != null;
    }

    public static LiveRoomInOneEnterRoomInfo.CustomShareInfo getCustomShareInfo() {
        return enterRoomInfo.customShareInfo;
    }

    public static int getProgramStatus() {
        return enterRoomInfo.programStatus;
    }

    /** The song the star sings now, as the lyric shows it; null while none. */
    public static String getCurrentSongName() {
        return currentSongName;
    }

    public static void setCurrentSongName(String name) {
        currentSongName = name;
    }

    /** The programme of the kugou live room the viewer is in, from its enter info; null for other rooms. */
    public static KgLiveInfoEntity getKgLiveInfo() {
        return enterRoomInfo.kgLiveInfo;
    }

    /** The title of the room: its programme's title in a kugou live room, else its live's title. */
    public static String getRoomTitle() {
        if (enterRoomInfo.kgLiveInfo != null && enterRoomInfo.kgLiveInfo.title != null) {
            return enterRoomInfo.kgLiveInfo.title;
        }
        LiveRoomInOneEnterRoomInfo.MobileLiveRoomInfo live = enterRoomInfo.mobileLiveRoomInfo;
        return live != null && live.title != null ? live.title : "";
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

    private static String sid = "";

    /** The id of this stay in the room (a new one each time a room is entered), for reports; "" outside a room. */
    public static String getSid() {
        return sid;
    }

    /** renew: a new id for the stay; else the stay keeps its id, and a room entered without one gets one. */
    public static void updateSid(boolean renew) {
        if (renew || (android.text.TextUtils.isEmpty(sid) && roomId > 0)) {
            sid = roomId > 0 ? java.util.UUID.randomUUID().toString() : "";
        }
    }

    /** The area of the room on the hour rank, as its enter info gives it; "" when it gives none. */
    public static String getAreaName() {
        LiveRoomInOneEnterRoomInfo.NormalRoomInfo star = enterRoomInfo.normalRoomInfo;
        return star != null && star.areaName != null ? star.areaName : "";
    }

    /** The star of the room, by kugou id (as MobileLiveStaticCache.getStarId). */
    public static long getStarId() {
        return starKugouId;
    }

    public static long getStarUserId() {
        return starUserId;
    }

    /** The user id of the room's star. */
    public static long getRoomUserId() {
        return starUserId;
    }

    /** The room's anchor (its star), by kugou id. */
    public static long getAnchorKugouId() {
        return starKugouId;
    }

    /** The room's anchor (its star), by user id. */
    public static long getAnchorUserId() {
        return starUserId;
    }

    /** The star's kugou id as the room's reports carry it. */
    public static String getStatisticsStarId() {
        return String.valueOf(starKugouId);
    }

    public static String getStarNickName() {
        return starNickName;
    }

    public static String getStarName() {
        return getStarNickName();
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

    /** True while this room shows no balloon blind box. */
    public static boolean isBalloonBlockedByRoom() {
        return balloonBlockedByRoom;
    }

    /** True while the room's star shows no balloon blind box. */
    public static boolean isBalloonBlockedByStar() {
        return balloonBlockedByStar;
    }

    /** True while the room's current mode shows no balloon blind box. */
    public static boolean isBalloonBlockedByMode() {
        return balloonBlockedByMode;
    }

    /** True while the balloon box may not open by itself (it opens on the user's request only). */
    public static boolean isBalloonAutoShowSuppressed() {
        return balloonAutoShowSuppressed;
    }

    /** True while another panel of the room keeps the balloon box from opening by itself. */
    public static boolean isBalloonAutoShowBlocked() {
        return balloonAutoShowBlocked;
    }

    /** The balloon box's distance from the top of the room, px. */
    public static int getBalloonTopMargin() {
        return balloonTopMargin;
    }

    /** The type of room the viewer entered (FALiveRoomType: normal, official channel, game...), as its entry gives it. */
    public static int getRoomType() {
        return liveRoomType;
    }

    /** The room's type (FALiveRoomType) as the room is entered. */
    public static void setRoomType(int type) {
        liveRoomType = type;
    }

    public static LiveRoomType getLiveRoomType() {
        return roomKind;
    }

    /** The room's kind as the room page was opened for it (the router's room type; PC without one). */
    public static void setLiveRoomType(LiveRoomType type) {
        roomKind = type == null ? LiveRoomType.PC : type;
    }

    public static boolean isKugouLive() {
        return liveRoomType == FALiveRoomType.TYPE_KUGOULIVE;
    }

    public static boolean isOfficialChannel() {
        return liveRoomType == FALiveRoomType.TYPE_OFFICIALCHANNEL;
    }

    /** Clear screen is not offered in an exclusive or restricted room. */
    public static boolean isCleanScreenDisabled() {
        return isExclusiveMode() || isRestrictedMode();
    }

    public static boolean isOfficialChannelRoom() {
        return isOfficialChannel();
    }

    public static boolean isOfficialChannelEnabled() {
        return isOfficialChannel();
    }

    /** The user a live room's message list talks to: the room's star (kugou id); 0 outside a room. */
    public static long getCurrentTargetId() {
        return starKugouId;
    }

    public static boolean isGameRoom() {
        return liveRoomType == FALiveRoomType.TYPE_GAME;
    }

    /** A game room, with the game race switched on (fx_game_race_enable): the race's banner takes its rank messages. */
    public static boolean isGameRaceEnabled() {
        return isGameRoom() && com.zaltatro.fanxing.allinone.watch.gameliveroom.gamerace.GameRaceHelper.isRaceEnabled();
    }

    public static boolean isKucyRoom() {
        return liveRoomType == FALiveRoomType.TYPE_KUCY;
    }

    public static boolean isPartyRoom() {
        return partyRoom;
    }

    /**
     * A party room's game (play) and the game's business state, as the party room's parts load them:
     * what the room's info module starts from (getInit...).
     */
    private static com.zaltatro.fanxing.allinone.watch.partyroom.entity.PrCommonGameInfoEntity commonGameInfo;
    private static com.zaltatro.fanxing.allinone.watch.partyroom.entity.PrGameBizStateEntity gameBizState;

    /** A party room's mic seats, as its seats part loads them: kept where the party room's parts read them (PartyRoomState). */
    public static void setMicLocationInfo(com.zaltatro.fanxing.allinone.watch.partyroom.entity.MicLocationInfoEntity info) {
        com.zaltatro.fanxing.allinone.watch.partyroom.helper.PartyRoomState.setMicLocation(info);
    }

    public static void setCommonGameInfo(com.zaltatro.fanxing.allinone.watch.partyroom.entity.PrCommonGameInfoEntity info) {
        commonGameInfo = info;
    }

    public static void setGameBizState(com.zaltatro.fanxing.allinone.watch.partyroom.entity.PrGameBizStateEntity state) {
        gameBizState = state;
    }

    public static com.zaltatro.fanxing.allinone.watch.partyroom.entity.PrCommonGameInfoEntity getInitCommonGameInfo() {
        return commonGameInfo;
    }

    public static com.zaltatro.fanxing.allinone.watch.partyroom.entity.PrGameBizStateEntity getInitBizStateInfo() {
        return gameBizState;
    }

    /** The room page was opened for a party room (the router's KEY_IS_PARTY_ROOM). */
    public static void setPartyRoom(boolean party) {
        partyRoom = party;
    }

    /** The party room's background colour that its skin (or the game's colour) sets; null or "" for none. */
    private static String partyRoomBgColor;

    public static String getPartyRoomBgColor() {
        return partyRoomBgColor;
    }

    public static void setPartyRoomBgColor(String color) {
        partyRoomBgColor = color;
    }

    /** The colour of the party room's empty mic seats that its skin sets; null for the default. */
    private static String emptySeatColor;

    public static String getEmptySeatColor() {
        return emptySeatColor;
    }

    public static void setEmptySeatColor(String color) {
        emptySeatColor = color;
    }

    /** Whether the DIY gift engine is in use by a page outside the room. */
    private static boolean diyGiftEngineActive;

    public static void setDiyGiftEngineActive(boolean active) {
        diyGiftEngineActive = active;
    }

    /** The DIY car dialog is open; the skin has the build tab's title image (DiyCarMainDialogDelegate). */
    private static boolean diyCarDialogShowing;
    private static boolean diyCarTitleSelected;

    public static void setDiyCarDialogShowing(boolean showing) {
        diyCarDialogShowing = showing;
    }

    public static boolean isDiyCarDialogShowing() {
        return diyCarDialogShowing;
    }

    public static void setDiyCarTitleSelected(boolean selected) {
        diyCarTitleSelected = selected;
    }

    /** The room offers the DIY rocket: its gift list holds a DIY rocket gift. */
    public static boolean isDiyRocketRoom() {
        return hasGift(true);
    }

    /** The room offers the DIY car: its gift list holds a DIY car gift. */
    public static boolean isDiyCarRoom() {
        return hasGift(false);
    }

    private static boolean hasGift(boolean rocket) {
        com.zaltatro.fanxing.allinone.watch.liveroom.entity.GiftListInfo info =
                com.zaltatro.fanxing.allinone.watch.liveroominone.gift.GiftListManager.getInstance().getGiftListInfo();
        if (info == null || info.giftList == null) {
            return false;
        }
        for (com.zaltatro.fanxing.allinone.watch.liveroom.entity.GiftListInfo.GiftList gift : info.giftList) {
            if (gift != null && (rocket ? gift.isDiyRocketGift() : gift.isDiyCarGift())) {
                return true;
            }
        }
        return false;
    }

    /** The DIY entries stay away while the DIY gift engine is in use by a page outside the room. */
    public static boolean isDiyEntryBlocked() {
        return diyGiftEngineActive;
    }

    /** The DIY entries stay away in the restricted (minor) mode. */
    public static boolean isDiyEntryLimited() {
        return com.zaltatro.fanxing.allinone.common.user.UserSession.isRestrictedMode();
    }

    /** Height of the bar that the room lays over the gift panel's bottom, which the gift bar's entries keep clear of. */
    private static int bottomBarOffset;

    public static int getBottomBarOffset() {
        return bottomBarOffset;
    }

    public static void setBottomBarOffset(int offset) {
        bottomBarOffset = offset;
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

    public static boolean isCurrentUserStar() {
        return isStarSide();
    }

    /** The room is the user's own live (the star's side): the pendant shows only the first charge. */
    public static boolean isHostLiveRoom() {
        return isStarSide();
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

    public static LiveRoomMode getRoomMode() {
        return liveRoomMode;
    }

    public static void setLiveRoomMode(LiveRoomMode mode) {
        liveRoomMode = mode == null ? LiveRoomMode.NORMAL : mode;
    }

    /** Where the viewer entered the room from. */
    public static Source getSource() {
        return source;
    }

    /** What the splash that opened the room carried for its recommend list, or null. */
    public static SplashRecExtData getSplashRecExtData() {
        return splashRecExtData;
    }

    /** The value of the source that the room is entered from, as the room socket's enter takes it. */
    public static int getSourceType() {
        return source.getValue();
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

    public static void setCleanScreenEnabled(boolean enabled) {
        setCleanScreenAvailable(enabled);
    }

    /** A room with one star, not a party (multi-seat) room. */
    public static boolean isSingleRoom() {
        return !partyRoom;
    }

    public static boolean isPartyMode() {
        return partyRoom;
    }

    /** A chat (party) room: it has no landscape mode that a click would need to leave. */
    public static boolean isEventChatroom() {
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

    /** A room whose star goes live from the phone. */
    public static boolean isMobileLiveRoom() {
        return roomKind == LiveRoomType.MOBILE;
    }

    public static boolean isMobileRoom() {
        return isMobileLiveRoom();
    }

    /** A room whose star goes live from a computer (PC), the room that can turn landscape. */
    public static boolean isPcRoom() {
        return roomKind == LiveRoomType.PC;
    }

    /** The room's live type: 2 LBS, 3 star flash, 4 game party, 5 topic (1 a normal live). */
    public static boolean isLbsLive() {
        return liveType == 2;
    }

    public static boolean isStarFlashLive() {
        return liveType == 3;
    }

    public static boolean isGamePartyLive() {
        return liveType == 4;
    }

    public static boolean isTopicLive() {
        return liveType == 5;
    }

    /** The room types follow from the live type. */
    public static boolean isLbsRoom() {
        return isLbsLive();
    }

    public static boolean isStarFlashRoom() {
        return isStarFlashLive();
    }

    public static boolean isTopicRoom() {
        return isTopicLive();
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

    /** A tap on the quick gift's pendant first leaves the full screen (message 456). */
    public static boolean shouldSendPendantClickMessage() {
        return isFullScreen();
    }

    /** The portrait room layout (type 1); the landscape stream uses type 2. */
    public static boolean isRoomLayoutTypeOne() {
        return verticalStream;
    }

    public static boolean isPk() {
        return liveRoomMode == LiveRoomMode.PK;
    }

    // ---- the room's state that the viewers' chat (ChatDelegate) reads ----
    /** The star's coins in this room, raised by the star-send messages. */
    private static long starCoin;
    /** The chat's speed limits (messages a user may send) that the room's limit messages give. */
    private static int chatLimit;
    private static int chatLimitAlt;
    /** The title that the viewer entered the room with, whose enter banner the chat asks for. */
    private static com.zaltatro.fanxing.allinone.watch.category.entity.LiveTitleEntity liveTitle;

    public static boolean isLandscapeMode() {
        return isLandscape();
    }

    /** The star streams in portrait. */
    public static boolean isPortraitLive() {
        return isVerticalStream();
    }

    public static boolean isVerticalLive() {
        return isVerticalStream();
    }

    public static boolean isPcPortraitMode() {
        return isPcRoom() && isVerticalStream();
    }

    public static boolean isMultiMode() {
        return isInMultiRoom();
    }

    public static boolean isMultiStarRoom() {
        return isMultiLiveRoom();
    }

    /** The guests of a multi-star room whose gifts count as the room's; null while none are loaded. */
    public static List<FitKlGiftGuestListEntity.GuestListBean> getGuestList() {
        return guestList;
    }

    public static boolean isLiving() {
        return isLiveActive();
    }

    public static boolean isAnchorOffline() {
        return isStarOffline();
    }

    public static boolean isAnchorFollowed() {
        return isStarFollowed();
    }

    public static boolean isFansMember() {
        return isFansTeamMember();
    }

    public static int getFansTeamLevel() {
        return getFansClubLevel();
    }

    public static boolean isFansTeamEnabled() {
        return !isFansEntryDisabled();
    }

    public static boolean isOfficialRoom() {
        return isOfficialChannelRoom();
    }

    public static boolean isRecordingVideo() {
        return isRecordingMode();
    }

    public static boolean isPlaybackMode() {
        return isLiveReplay();
    }

    public static boolean isBlockedChat() {
        return isChatForbidden();
    }

    public static boolean canSendChat() {
        return !isChatForbidden();
    }

    public static boolean isPureMode() {
        return isClearScreen();
    }

    public static boolean isSimpleMode() {
        return isCleanChatMode();
    }

    public static boolean isBottomBarShown() {
        return isBottomMenuVisible();
    }

    public static boolean isKucySparkEnabled() {
        return isKucyRoom();
    }

    public static KgLiveInfoEntity getLiveInfo() {
        return getKgLiveInfo();
    }

    public static String getRoomTag() {
        return roomTag;
    }

    /** The room's top bar, which the chat's height leaves out. */
    public static int getTopOffset() {
        return getTopBarHeight();
    }

    public static int getTopPadding() {
        return getTopBarHeight();
    }

    public static long getStarCoin() {
        return starCoin;
    }

    public static void setStarCoin(long coin) {
        starCoin = coin;
    }

    public static int getChatLimit() {
        return chatLimit;
    }

    public static void setChatLimit(int limit) {
        chatLimit = limit;
    }

    public static int getChatLimitAlt() {
        return chatLimitAlt;
    }

    public static void setChatLimitAlt(int limit) {
        chatLimitAlt = limit;
    }

    public static com.zaltatro.fanxing.allinone.watch.category.entity.LiveTitleEntity getLiveTitle() {
        return liveTitle;
    }

    /** A vitality room: its level messages (304401/304402) show in the chat. */
    private static boolean vitalityRoom;

    public static boolean isVitalityRoom() {
        return vitalityRoom;
    }

    /** The viewer has a guard for this star (the fans info's guard type). */
    public static boolean isGuardMember() {
        NewFansInfo info = getFansInfo();
        return info != null && info.isGuard();
    }

    /** The viewer has a little guard for this star (the fans info's little guard). */
    public static boolean isLittleGuard() {
        NewFansInfo info = getFansInfo();
        return info != null && info.isLittleGuard();
    }

    /** The viewer's own fans plate shows in colour: a fans team member whose plate is lit. */
    public static boolean isShowPlate() {
        return isFansTeamMember() && isAutoLight();
    }

    /** The fans plate lights up by itself: the plate is lit. */
    public static boolean isAutoLight() {
        NewFansInfo info = getFansInfo();
        return info != null && info.isLighted();
    }

    /** The room's guard page is opened from a mobile or a PC room. */
    public static String getGuardSource() {
        return isMobileLiveRoom() ? "mobile_room" : "pc_room";
    }

    public static String getRoomSource() {
        return getGuardSource();
    }

    public static boolean isGuard() {
        return isGuardMember();
    }

    /** A voice room has only its chat under the seats. */
    public static boolean isChatOnlyRoom() {
        return isVoiceRoom();
    }

    public static boolean isInteractionBlocked() {
        return isBlockedRoom();
    }

    public static boolean isNewBottomLayout() {
        return isNewRoomEnabled();
    }

    public static boolean isNewFansTeamRoom() {
        return isNewFansIconStyle();
    }

    public static boolean isInExpandMode() {
        return isFullScreen();
    }

    public static boolean hasChatHeaderBar() {
        return hasExtraTopBar();
    }

    // The switches below come from the online configuration (no configuration: their defaults).
    /** The room's kicks are switched off (the user panel's kick does nothing). */
    public static boolean isKickDisabled() {
        return configOn("room_kick_disabled", 0);
    }

    private static boolean configOn(String key, int defaultValue) {
        return com.zaltatro.fanxing.allinone.common.constant.ConfigProvider.getInt(key, defaultValue) == 1;
    }

    public static String getChatHeaderText() {
        return com.zaltatro.fanxing.allinone.common.constant.ConfigProvider.getString("chat_header_text", "");
    }

    /** The bottom bar's more menu is switched off (it does not open). */
    public static boolean isMenuDisabled() {
        return configOn("more_menu_disabled", 0);
    }

    /** A kick's operator is not named in the chat (only the two users see the line). */
    public static boolean isOperatorHidden() {
        return configOn("kick_operator_hidden", 0);
    }

    /** The room's value in statistics reports: its room id. */
    public static int getReportValue() {
        return getRoomId();
    }

    /** A room whose layout changes under the viewer (a multi-star or linked-mic room). */
    public static boolean isUnstableRoom() {
        return isMultiLiveRoom() || isLinkingMic();
    }

    public static boolean isConcertRoom() {
        return isConcertMode();
    }

    public static boolean isWeekStarRoom() {
        return configOn("week_star_room", 0);
    }

    public static boolean isMcnLinkRoom() {
        return isLinkRoom();
    }

    /** The song the star sings now, for the enter line ("" without one). */
    private static String songName = "";

    public static String getSongName() {
        return songName;
    }

    /** The room's bar mode: 1 with the top bar, 2 without. */
    public static int getBarMode() {
        return hasExtraTopBar() ? 1 : 2;
    }

    /** The floating widgets keep to the top in landscape. */
    public static boolean isTopAlignForced() {
        return isLandscape();
    }

    public static boolean isTopAlignPreferred() {
        return configOn("widget_top_align", 0);
    }

    public static boolean isChatLayoutFixed() {
        return configOn("chat_layout_fixed", 0);
    }

    public static boolean isChatHeightAdaptive() {
        return configOn("chat_height_adaptive", 0);
    }

    public static boolean isExpandModeEnabled() {
        return configOn("chat_expand_mode_enabled", 0);
    }

    public static boolean isModeAdjustEnabled() {
        return configOn("chat_mode_adjust_enabled", 1);
    }

    public static boolean isMarkHistoryChat() {
        return configOn("chat_mark_history", 0);
    }

    public static boolean isFansChatDisabled() {
        return configOn("fans_chat_disabled", 0);
    }

    public static boolean isFansRemindClosed() {
        return configOn("fans_remind_closed", 0);
    }

    public static boolean isSingerIntroHidden() {
        return configOn("singer_intro_hidden", 0);
    }

    public static boolean isStarLightNoticeEnabled() {
        return configOn("star_light_notice_enabled", 1);
    }

    /** A screen under 1280 px high (the room's pictures shrink to 90%). */
    public static boolean isSmallScreen() {
        return android.content.res.Resources.getSystem().getDisplayMetrics().heightPixels < 1280;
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

    public static boolean isMicLinking() {
        return isLinkMicMode();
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

    /** Whether a chat row's hongbao button is turned off: nothing in the tree sets it, so it stays off. */
    public static boolean isHongbaoEntryDisabled() {
        return false;
    }

    /** The four room modes in which a mini program's match may not take the viewer to another room. */
    public static boolean isRestrictedRoomMode() {
        return isRestrictedMode();
    }

    public static boolean isSpecialRoomMode() {
        return isSpecialViewerMode();
    }

    public static boolean isExclusiveRoomMode() {
        return isExclusiveMode();
    }

    public static boolean isIsolatedRoomMode() {
        return isGuardRestrictedRoom();
    }

    public static boolean isModeA() {
        return isRestrictedRoomMode();
    }

    public static boolean isModeB() {
        return isSpecialRoomMode();
    }

    public static boolean isModeC() {
        return isExclusiveRoomMode();
    }

    public static boolean isModeD() {
        return isIsolatedRoomMode();
    }

    /** The room shows its clean (immersive) chat. */
    public static boolean isImmersive() {
        return isCleanChatMode();
    }

    /** The room links a guest's mic. */
    public static boolean isLinkRoom() {
        return isLinkMicMode();
    }

    public static boolean isMultiLiveRoom() {
        return isInMultiRoom();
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

    /** The portrait room's bottom menu bar shows unless the screen is cleaned (landscape has its own bar). */
    public static boolean isBottomMenuVisible() {
        return !isClearScreen() && !landscape;
    }

    /** Whether the viewer has cleaned the screen (RoomSettingsHelper keeps it). */
    public static boolean isClearScreen() {
        return com.zaltatro.fanxing.allinone.watch.liveroominone.helper.RoomSettingsHelper.isCleanScreen();
    }

    /** PK effects over the video are hidden as the PK views are. */
    public static boolean isPkEffectHidden() {
        return isPkViewHidden();
    }

    /** The viewer has turned the room's effects off (the gift-effect switch). */
    public static boolean isAnimationDisabled() {
        return !com.zaltatro.fanxing.allinone.watch.liveroominone.helper.RoomSettingsHelper.isGiftEffectEnabled();
    }

    /** The star, as the statistics name it. */
    public static long getActorId() {
        return getStarKugouId();
    }

    // --- the stream picture's size and where the video area starts (the room's player sets them) ---
    private static int videoWidth;
    private static int videoHeight;
    private static int videoTopMargin;

    public static void setVideoSize(int width, int height, int topMargin) {
        videoWidth = width;
        videoHeight = height;
        videoTopMargin = topMargin;
    }

    /** 0 while the picture's size is not known. */
    public static int getVideoWidth() {
        return videoWidth;
    }

    public static int getVideoHeight() {
        return videoHeight;
    }

    public static int getVideoTopMargin() {
        return videoTopMargin;
    }

    /** In PK the two pictures share the 4:3 area whatever the stream's own ratio. */
    public static boolean useDefaultVideoRatio() {
        return isPk();
    }

    /** PK views (flash, bars) are hidden along with the rest of a cleaned screen. */
    public static boolean isPkViewHidden() {
        return isClearScreen();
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

    /** Same as isCleanChatMode: the public chat area is hidden. */
    public static boolean isCleanChatOn() {
        return cleanChatMode;
    }

    public static boolean isChatCleared() {
        return cleanChatMode;
    }

    /** Written by CleanChatHelper when the viewer hides or restores the public chat area. */
    public static void setCleanChatMode(boolean clean) {
        cleanChatMode = clean;
    }

    public static boolean isRecordForbidden() {
        return recordForbidden;
    }

    public static boolean isAudioOnly() {
        return audioOnly;
    }

    // ---- The room's kinds that the more tab's module list asks by (MoreTabProtocol).
    /** A phone star's room, shown in portrait. */
    public static boolean isMobilePortraitRoom() {
        return isMobileLiveRoom();
    }

    public static boolean isVideoPortraitRoom() {
        return isVideoLive() && !isLandscape();
    }

    public static boolean isVideoLandscapeRoom() {
        return isVideoLive() && isLandscape();
    }

    public static boolean isPhoneLive() {
        return isMobileLiveRoom();
    }

    /** A voice room that shows its video. */
    public static boolean isVideoLive() {
        return isVoiceRoom() && !isAudioOnly();
    }

    public static boolean isCameraLive() {
        return !isVoiceRoom();
    }

    /** A voice room with sound only. */
    public static boolean isRadioLive() {
        return isVoiceRoom() && isAudioOnly();
    }

    /** The link of the tower defense game that the more tab's module list gives. */
    private static String towerDefenseLink;

    public static void setTowerDefenseLink(String link) {
        towerDefenseLink = link;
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

    /** Whether the room shows no night style: night mode is not available in it. */
    public static boolean isNightModeDisabled() {
        return !com.zaltatro.fanxing.allinone.watch.liveroominone.helper.NightModeManager.getInstance().isNightModeAvailable();
    }

    public static boolean shouldIgnoreNightMode() {
        return isNightModeDisabled();
    }

    /** Whether the viewer follows the room's star. */
    public static boolean isStarFollowed() {
        return starFollowed;
    }

    /** Whether the viewer is in the star's fans team. */
    public static boolean isFansTeamMember() {
        return fansTeamMember;
    }

    // ---- The room state that RoomStateHelper reads and writes on the viewer side.
    private static LiveRoomType roomKind = LiveRoomType.PC;
    private static String roomCode = "";
    private static String roomLabel = "";
    private static String streamId = "";
    private static String roomTag = "";
    private static int adCount;
    private static int roomState;
    private static boolean roomFlag;
    private static boolean specialViewerMode;
    private static boolean muted;
    private static ArtPkInfo artPkInfo;
    private static ArtPkConfig artPkConfig;
    private static ChaosPkInfo chaosPkInfo;
    private static MultiClanPkInfoEntity clanPkInfo;
    private static MultiClanPkInfoEntity clanPkInfoAlt;
    private static TalentShowSocketEntity talentShowInfo;
    private static LongSparseArray<MicStarDetailInfo> micStarMap;
    private static TaskPkInfo taskPkInfo;
    private static GiftTarget giftTarget;
    private static GiftTarget giftTargetAlt;
    private static ReportSongPlayEntity songPlay;
    private static PKChorusInfoEntity chorusInfo;

    /** The room's star, under the names the room's pages read it by. */
    public static long getUserId() {
        return starUserId;
    }

    public static long getKugouId() {
        return starKugouId;
    }

    public static String getNickName() {
        return starNickName;
    }

    public static String getUserLogo() {
        return starLogo;
    }

    public static String getRoomCode() {
        return roomCode;
    }

    public static String getRoomLabel() {
        return roomLabel;
    }

    public static String getStreamId() {
        return streamId;
    }

    public static void setStreamId(String id) {
        streamId = id;
    }

    public static void setRoomTag(String tag) {
        roomTag = tag;
    }

    /** How many ad places the room shows (none until the room reports some). */
    public static int getAdCount() {
        return adCount;
    }

    /**
     * The room's id, as the readers of RoomStateHelper.getOnlineCount take it (the gift store's lists, the
     * room's requests and pages): the room entered, set from its enter answer.
     */
    public static int getOnlineCount() {
        return roomId;
    }

    public static void setOnlineCount(int id) {
        roomId = id;
    }

    public static int getRoomState() {
        return roomState;
    }

    public static void setRoomState(int state) {
        roomState = state;
    }

    public static void setLiveFlagAlt(boolean flag) {
        roomFlag = flag;
    }

    public static boolean isRoomFlagOn() {
        return roomFlag;
    }

    /** A room is open and its star is on air. */
    public static boolean isRoomActive() {
        return isEnabled() && liveFlag;
    }

    public static boolean isVoiceRoom() {
        return liveRoomType == FALiveRoomType.TYPE_VOICE;
    }

    public static boolean isSpecialViewerMode() {
        return specialViewerMode;
    }

    public static void setMuteFlag(boolean mute) {
        muted = mute;
    }

    /** The art PK's stage ("pk", "choose", "punish"), or null without a PK. */
    public static String getArtPkStage() {
        return artPkInfo != null ? artPkInfo.stage : null;
    }

    /** The room's other PK (chaos, then clan PK), for pages that need any PK's info; null without one. */
    public static Object getPkInfo() {
        return chaosPkInfo != null ? chaosPkInfo : clanPkInfo;
    }

    public static boolean isInPk() {
        return isPk();
    }

    public static ArtPkInfo getArtPkInfo() {
        return artPkInfo;
    }

    /** The room's art PK (its start push, 301101), or null once it has ended. */
    public static void setArtPkInfo(ArtPkInfo info) {
        artPkInfo = info;
    }

    /** The room's tank PK (its id, which the tank PK's gift requests name): no message or request of the tree gives a room one, null. */
    public static com.zaltatro.fanxing.allinone.watch.liveroominone.tankpk.entity.TankPkInfo getTankPkInfo() {
        return null;
    }

    /** The height of the room's bottom bar over a panel's bottom: nothing in the tree gives it, 0. */
    public static int getBottomBarHeight() {
        return 0;
    }

    /** The art PK's full style: nothing in the tree gives it a meaning, off. */
    public static boolean isFullPkMode() {
        return false;
    }

    public static ArtPkConfig getArtPkConfig() {
        return artPkConfig;
    }

    /** The chaos PK's stage, or null without one. */
    public static String getChaosPkStage() {
        return chaosPkInfo != null ? chaosPkInfo.stage : null;
    }

    /** The room's PK is a chaos PK. */
    public static boolean isChaosPkEnabled() {
        return chaosPkInfo != null;
    }

    public static ChaosPkInfo getChaosPkInfo() {
        return chaosPkInfo;
    }

    /** The chaos PK the room is in (set from its PK info), or null once it ends. */
    public static void setChaosPkInfo(ChaosPkInfo info) {
        chaosPkInfo = info;
    }

    /** The room is in a chaos PK that is going on (its vote or punish stage). */
    public static boolean isInChaosPk() {
        return chaosPkInfo != null && chaosPkInfo.isInPK();
    }

    /** The punish tag of the chaos PK ("punish", or "" while the PK goes on) is the PK's stage. */
    public static void setPkPunishTag(String tag) {
        if (chaosPkInfo != null) {
            chaosPkInfo.stage = tag;
        }
    }

    /** The room's star is the PK's left side: the side that started it. */
    public static boolean isPkLeftSide() {
        return isInviter();
    }

    private static ChaosPkInfo enterRoomPkInfo;
    private static boolean pkStreamReset;

    /** The chaos PK info that came as the room was entered, until the PK view takes it. */
    public static void setEnterRoomPkInfo(ChaosPkInfo info) {
        enterRoomPkInfo = info;
    }

    /** The stream has been asked for its normal layout after a PK. */
    public static void setPkStreamReset(boolean reset) {
        pkStreamReset = reset;
    }

    public static String getLiveRoomIdStr() {
        return String.valueOf(getRoomId());
    }

    /** Nothing in the tree gives a meaning to these chaos PK switches: off. */
    public static boolean pkInfoSkipped;

    public static boolean isPkSocketIgnored() {
        return false;
    }

    public static boolean isPkInfoDisabled() {
        return false;
    }

    public static boolean isPkInfoUnsupported() {
        return false;
    }

    public static boolean isSubstitutePlay() {
        return false;
    }

    public static boolean isPersonalRoom() {
        return false;
    }

    /** The room's stream info; nothing in the tree sets it. */
    public static StreamInfo getStreamInfo() {
        return null;
    }

    private static boolean chaosPkVoteOpen;
    private static boolean contributionEnabled;
    private static boolean pkRankDisabled;

    private static int preloadBarHeight;
    private static int preloadBarGap;

    /** The height of the room's bottom preload bar (the next room's preview); the tree's room page has none. */
    public static int getPreloadBarHeight() {
        return preloadBarHeight;
    }

    /** The room's PK bar keeps this gap above the preload bar. */
    public static void setPreloadBarGap(int gap) {
        preloadBarGap = gap;
    }

    /** The chaos PK's vote window is open (its fans' panel keeps it). */
    public static void setChaosPkVoteOpen(boolean open) {
        chaosPkVoteOpen = open;
    }

    /** The chaos PK's two stars: the user ids of the side that started it and of the other. */
    public static long getMasterId() {
        return chaosPkInfo != null ? chaosPkInfo.masterUserId : 0;
    }

    public static long getGuestId() {
        return chaosPkInfo != null ? chaosPkInfo.competitorUserId : 0;
    }

    /** This room started (invited to) the chaos PK. */
    public static boolean isInviter() {
        return chaosPkInfo != null && chaosPkInfo.isMaster == 1;
    }

    /** The PK's contribution rank opens by itself once; nothing of the tree sets it yet. */
    public static boolean isContributionEnabled() {
        return contributionEnabled;
    }

    /** The PK's contribution rank is not asked for; nothing of the tree sets it yet. */
    public static boolean isPkRankDisabled() {
        return pkRankDisabled;
    }

    public static MultiClanPkInfoEntity getClanPkInfo() {
        return clanPkInfo;
    }

    public static void setClanPkInfo(MultiClanPkInfoEntity info) {
        clanPkInfo = info;
    }

    public static MultiClanPkInfoEntity getClanPkInfoAlt() {
        return clanPkInfoAlt;
    }

    public static void setClanPkInfoAlt(MultiClanPkInfoEntity info) {
        clanPkInfoAlt = info;
    }

    public static boolean isTalentShow() {
        return talentShowInfo != null;
    }

    public static TalentShowSocketEntity getTalentShowInfo() {
        return talentShowInfo;
    }

    /** A room with stars on its mics is a multi-star room. */
    public static boolean isInMultiRoom() {
        return micStarMap != null && micStarMap.size() > 0;
    }

    public static LongSparseArray<MicStarDetailInfo> getMicStarMap() {
        return micStarMap;
    }

    public static void setMicStarMap(LongSparseArray<MicStarDetailInfo> map) {
        micStarMap = map;
    }

    public static TaskPkInfo getTaskPkInfo() {
        return taskPkInfo;
    }

    public static void setTaskPkInfo(TaskPkInfo info) {
        taskPkInfo = info;
    }

    public static GiftTarget getGiftTarget() {
        return giftTarget;
    }

    public static void setGiftTarget(GiftTarget target) {
        giftTarget = target;
    }

    public static GiftTarget getGiftTargetAlt() {
        return giftTargetAlt;
    }

    public static void setGiftTargetAlt(GiftTarget target) {
        giftTargetAlt = target;
    }

    public static ReportSongPlayEntity getSongPlay() {
        return songPlay;
    }

    public static void setSongPlay(ReportSongPlayEntity entity) {
        songPlay = entity;
    }

    /** A chorus is on while the PK brought its chorus info along. */
    public static boolean isChorusActive() {
        return chorusInfo != null;
    }

    public static PKChorusInfoEntity getChorusInfo() {
        return chorusInfo;
    }

    public static void setChorusInfo(PKChorusInfoEntity info) {
        chorusInfo = info;
    }

    // ---- Read when the viewer sends gifts.
    private static LiveRoomRecommendEntity recommendEntity;
    private static boolean mysticDisabled;
    private static boolean giftSendDisabled;
    private static boolean giftSendRestricted;

    /** The viewer's standing in the room (manager or not), for the gift message's ext. */
    public static LiveRoomRecommendEntity getRecommendEntity() {
        return recommendEntity;
    }

    /** The room does not allow the mystic (hidden) identity. */
    public static boolean isMysticDisabled() {
        return mysticDisabled;
    }

    /** The mini program's boss reward panel is hidden in this room; nothing in the tree hides it. */
    private static boolean bossPanelHidden;

    public static boolean isBossPanelHidden() {
        return bossPanelHidden;
    }

    public static boolean isGiftSendDisabled() {
        return giftSendDisabled;
    }

    public static boolean isGiftSendRestricted() {
        return giftSendRestricted;
    }

    // ---- The viewer's fans-team state, kept by NewFansProtocolManager.
    private static NewFansInfo fansInfo;
    private static boolean showCurrIntimacy;
    private static boolean showMyIntimacy;
    private static boolean showNewIntimacyRank;
    private static long roomIntimacy;

    public static boolean isAnchorSide() {
        return isAnchorMode();
    }

    public static NewFansInfo getFansInfo() {
        return fansInfo;
    }

    public static void setFansInfo(NewFansInfo info) {
        fansInfo = info;
    }

    public static void setShowCurrIntimacy(boolean show) {
        showCurrIntimacy = show;
    }

    public static void setShowMyIntimacy(boolean show) {
        showMyIntimacy = show;
    }

    public static void setShowNewIntimacyRank(boolean show) {
        showNewIntimacyRank = show;
    }

    /** The gray switch shows the new intimacy rank. */
    public static boolean isIntimacyRankEnabled() {
        return showNewIntimacyRank;
    }

    /** The gray switch shows the viewer's own intimacy: the new intimacy rules apply. */
    public static boolean isNewIntimacyEnabled() {
        return showMyIntimacy;
    }

    /** The star task entry of the room is switched off by the online config. */
    public static boolean isStarTaskEntryDisabled() {
        return com.zaltatro.fanxing.allinone.common.constant.ConfigProvider.getInt("star_task_entry_disabled", 0) == 1;
    }

    /** The switch of the follow task: following a star then counts towards the viewer's task. */
    public static boolean isFollowTaskEnabled() {
        return com.zaltatro.fanxing.allinone.common.constant.ConfigProvider.getInt("follow_task_enabled", 0) == 1;
    }

    /** The drop tip shows only where the star's current intimacy is shown too. */
    public static boolean shouldShowIntimacyDownTip() {
        return showCurrIntimacy;
    }

    /** The online config's switch of the castle PK's full-screen guide (on unless it is turned off). */
    public static boolean isFullScreenGuideEnabled() {
        return com.zaltatro.fanxing.allinone.common.constant.ConfigProvider.getInt("castle_pk_fullscreen_guide_enabled", 1) == 1;
    }

    /** The viewer closed the tip that offers switching the castle PK to full screen. */
    private static boolean screenSwitchTipClosed;

    public static void setScreenSwitchTipClosed(boolean closed) {
        screenSwitchTipClosed = closed;
    }

    /** Once closed, the castle PK's tips stay hidden. */
    public static boolean isScreenSwitchTipClosed() {
        return screenSwitchTipClosed;
    }

    /** The castle PK's tip is a portrait tip: a room status in landscape hides it. */
    public static boolean shouldHideCastlePkTip() {
        return isLandscape();
    }

    // ---- The room's ku card switches (the room config closes or restricts sending ku cards); nothing
    // in the tree reads them from the room config, so they stay open.
    private static boolean kuCardSwitchClosed;
    private static boolean kuCardSwitchRestricted;

    public static boolean isKuCardSwitchClosed() {
        return kuCardSwitchClosed;
    }

    public static boolean isKuCardSwitchRestricted() {
        return kuCardSwitchRestricted;
    }

    /** The star's current intimacy; Integer.MIN_VALUE when the last request failed. */
    public static long getRoomIntimacy() {
        return roomIntimacy;
    }

    public static void setRoomIntimacy(long intimacy) {
        roomIntimacy = intimacy;
    }

    // ---- What the follow reminders read.
    /** Dialogs open now that hold the follow reminder back until they close. */
    public static final Set<Object> blockingDialogs = new HashSet<>();
    private static SingerInfoEntity singerInfo;
    private static boolean followGuideCustomized;
    private static int fanBadgeLevel;
    private static boolean fansClubHidden;
    private static boolean openCoverSwitchOn;
    private static boolean keyboardShowing;
    private static boolean panelShowing;
    private static boolean gameHeroRoom;
    private static boolean liveReplay;
    private static boolean privateRoom;
    private static boolean quickFollowEnabled;
    private static boolean followDisabled;
    private static boolean exitingRoom;
    private static boolean roomSwitching;
    private static String statKey = "";
    private static boolean backyardNoticeEnabled;

    /** The room's star by user id. */
    public static long getAnchorId() {
        return starUserId;
    }

    private static int categoryId;

    /** The category (cid) that the room was entered from; 0 when none. */
    public static int getCategoryId() {
        return categoryId;
    }

    public static int getCid() {
        return categoryId;
    }

    /** The room's star by kugou id, under the name the PK pages read it by. */
    public static long getCurrentKugouId() {
        return starKugouId;
    }

    public static boolean isKgLiveRoom() {
        return isKugouLive();
    }

    /** Rooms of their own kind (voice, game, sales exclusive) that leave out the normal room's plays. */
    public static boolean isSpecialRoomType() {
        return liveRoomType == FALiveRoomType.TYPE_VOICE || liveRoomType == FALiveRoomType.TYPE_GAME
                || liveRoomType == FALiveRoomType.TYPE_SALES_EXCLUSIVE;
    }

    private static boolean likeStarRoomSupported = true;

    /** Whether the room takes likes for its star; on unless the room turns it off. */
    public static boolean isLikeStarRoomSupported() {
        return likeStarRoomSupported;
    }

    public static boolean isLikeStarRoom() {
        return likeStarRoomSupported;
    }

    /** The viewer's side of the room is the star's own (anchor mode). */
    public static boolean isStarMode() {
        return anchorMode;
    }

    private static boolean singleClickBlocked;
    private static int topBarHeight;

    /** While true a single tap on the room's picture does nothing (a panel above takes it). */
    public static boolean isSingleClickBlocked() {
        return singleClickBlocked;
    }

    /** The height in px of the room's top bar as laid out; 0 before it is measured. */
    public static int getTopBarHeight() {
        return topBarHeight;
    }

    /** Whether an extra bar stands above the room's top area (TopOffsetManager holds its height). */
    public static boolean hasExtraTopBar() {
        return com.zaltatro.fanxing.allinone.common.layout.TopOffsetManager.getInstance().getTopOffset() > 0;
    }

    private static ILiveRoomListEntity roomEntity;
    private static boolean entryBlocked;
    private static boolean fansEntryDisabled;

    /** The room list the viewer entered the room from (slides run through it); null if none. */
    public static ILiveRoomListEntity getRoomEntity() {
        return roomEntity;
    }

    /** The room list of the room shown, with its class (getRoomEntity). */
    public static ILiveRoomListEntity getCurrentRoomInfo() {
        return roomEntity;
    }

    /** The room list of the room shown (getRoomEntity). */
    public static ILiveRoomListEntity getCurrentRoomEntity() {
        return roomEntity;
    }

    public static void setRoomEntity(ILiveRoomListEntity entity) {
        roomEntity = entity;
    }

    /** The room is the first of the room list it was entered at, so no room lies above it. */
    public static boolean isTopOfList() {
        return roomEntity != null && roomEntity.getEnterRoomPosition() == 0;
    }

    /** The room keeps the fans entry (fans card) from showing. */
    public static boolean isEntryBlocked() {
        return entryBlocked;
    }

    public static boolean isFansEntryDisabled() {
        return fansEntryDisabled;
    }

    /** The star streams a landscape picture (game and PC rooms). */
    public static boolean isHorizontalRoom() {
        return !verticalStream;
    }

    /** The room is shown in landscape (web dialogs lay themselves out for it). */
    public static boolean isLandscapeRoom() {
        return landscape;
    }

    /** The orientation of the star's picture: 1 portrait, 2 landscape. */
    public static int getStreamOrientation() {
        return verticalStream ? 1 : 2;
    }

    /** The room's star by kugou id, as the like requests send it. */
    public static long getRoomKugouId() {
        return starKugouId;
    }

    private static boolean background;

    /** The room's page is in the background (the app or another page covers it). */
    public static boolean isBackground() {
        return background;
    }

    public static boolean isFullScreenRoom() {
        return isFullScreen();
    }

    private static boolean landscapePkSupported;

    /** Whether the PK plays can be shown in landscape; off unless the room turns it on. */
    public static boolean isLandscapePkSupported() {
        return landscapePkSupported;
    }

    /** An art PK (socket 157) is known for the room. */
    public static boolean isInArtPk() {
        return artPkInfo != null;
    }

    /** The room's art PK has left its pk/choose/punish stages. */
    public static boolean isArtPkFinished() {
        return artPkInfo != null && !java.util.Arrays.asList("pk", "choose", "punish").contains(artPkInfo.stage);
    }

    public static boolean isLinkingMic() {
        return micLinking;
    }

    /** A viewer is linked with the star by mic (the room's mic link). */
    public static boolean isAudienceMicLinked() {
        return micLinking;
    }

    /** The stream of the room is keyed by the room's id. */
    public static int getStreamRoomId() {
        return roomId;
    }

    // The stream orientation entrance's conditions that nothing in the tree sets (a star's free
    // mic link, a mini program's PK or video area, the mixed stream's layout): they keep their defaults.
    private static com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileViewerEntity hostFreeConnectUser;
    private static boolean miniProgramPk;
    private static boolean miniProgramVideoShown;
    private static boolean streamLayoutEnabled;

    /** The user that the star links with freely by mic; null without one. */
    public static com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileViewerEntity getHostFreeConnectUser() {
        return hostFreeConnectUser;
    }

    public static boolean isMiniProgramPk() {
        return miniProgramPk;
    }

    public static boolean isMiniProgramVideoShown() {
        return miniProgramVideoShown;
    }

    /** The mixed stream's layout is in effect for the room. */
    public static boolean isStreamLayoutEnabled() {
        return streamLayoutEnabled;
    }

    private static boolean videoFlag;
    private static boolean blackArea;
    private static boolean highlightDefaultExpanded;
    private static boolean listUpdateBlocked;

    /** A game room's highlight videos: the flag that picks the landscape panel over the room's own; nothing of the tree sets it yet. */
    public static boolean isVideoFlagSet() {
        return videoFlag;
    }

    /** The room's layout leaves a black area over the video; nothing of the tree sets it yet. */
    public static boolean isBlackArea() {
        return blackArea;
    }

    /** The highlight panel's wrapper opens expanded; nothing of the tree sets it yet. */
    public static boolean isHighlightDefaultExpanded() {
        return highlightDefaultExpanded;
    }

    /** The page's lists keep their backgrounds as the page gets ready; nothing of the tree sets it yet. */
    public static boolean isListUpdateBlocked() {
        return listUpdateBlocked;
    }

    private static boolean multiLinking;
    private static NoLinksPkInfo noLinksPkInfo;

    /** The star is in a link with several other stars. */
    public static boolean isMultiLinking() {
        return multiLinking;
    }

    public static NoLinksPkInfo getNoLinksPkInfo() {
        return noLinksPkInfo;
    }

    /** No star is known for the room yet. */
    public static boolean hasNoStar() {
        return starUserId <= 0;
    }

    public static boolean isStarInfoUnavailable() {
        return hasNoStar();
    }

    /** The star is not on air. */
    public static boolean isLiveClosed() {
        return !liveFlag;
    }

    /** The star is not on air, under the names the song pages read it by. */
    public static boolean isStarOffline() {
        return !liveFlag;
    }

    public static boolean isLiveEnded() {
        return !liveFlag;
    }

    /** True once the room's star is known. */
    public static boolean isLiveRoomLoaded() {
        return isEnabled() && starKugouId > 0;
    }

    /** Asks the room's views to load the room's data again. */
    public static void loadRoomInfo() {
        EventBus2.getDefault().post(new RoomRefreshEvent());
    }

    private static boolean orderSongMode;

    /** Whether the room's song dialog shows the order tab rather than the rank. */
    public static boolean isOrderSongMode() {
        return orderSongMode;
    }

    /** The viewer follows the star: no follow reminder then. */
    public static boolean isSuppressed() {
        return starFollowed;
    }

    public static boolean isFollowed() {
        return starFollowed;
    }

    public static void setFollowed(boolean followed) {
        starFollowed = followed;
    }

    public static boolean isOfficialChannelMode() {
        return isOfficialChannel();
    }

    public static boolean isKucyStyle() {
        return isKucyRoom();
    }

    public static boolean isVoiceRoomMode() {
        return audioOnly;
    }

    public static boolean isBlockedRoom() {
        return restrictedRoom;
    }

    public static boolean isSingerRoom() {
        return singerInfo != null && singerInfo.singerExt != null && singerInfo.singerExt.isSinger();
    }

    /** The room's kill-dragon game is on (the room's widgets give way to it); no part of the tree starts one yet. */
    private static boolean killDragonActive;

    public static boolean isKillDragonActive() {
        return killDragonActive;
    }

    public static SingerInfoEntity getSingerInfo() {
        return singerInfo;
    }

    /** The star wrote the follow guide's text: the default text stays away. */
    public static boolean isFollowGuideCustomized() {
        return followGuideCustomized;
    }

    /** The viewer's fan badge level in the star's fans club; 0 without a badge. */
    public static int getFanBadgeLevel() {
        return fanBadgeLevel;
    }

    public static int getFansClubLevel() {
        return fanBadgeLevel;
    }

    /** The viewer's fans-group (fans team) badge level. */
    public static int getFansPlateLevel() {
        return fanBadgeLevel;
    }

    public static boolean isFansGroupMember() {
        return isFansTeamMember();
    }

    /** The viewer's fans badge is lit (NewFansInfo.lightUp). */
    public static boolean isFansActive() {
        return fansInfo != null && fansInfo.lightUp == 1;
    }

    /** The fans group's icons in their new style (a configuration switch). */
    public static boolean isNewFansIconStyle() {
        return com.zaltatro.fanxing.allinone.common.constant.ConfigProvider.getInt("new_fans_icon_style", 0) == 1;
    }

    public static boolean isFansClubHidden() {
        return fansClubHidden;
    }

    /** The star's cover switch: the highlighted reminder style. */
    public static boolean isOpenCoverSwitchOn() {
        return openCoverSwitchOn;
    }

    public static boolean isKeyboardShowing() {
        return keyboardShowing;
    }

    public static boolean isPanelShowing() {
        return panelShowing;
    }

    public static boolean isGameHeroRoom() {
        return gameHeroRoom;
    }

    public static boolean isLiveReplay() {
        return liveReplay;
    }

    /** The room's speaking limit (its kind, and the rich level it asks for); 0 without one. */
    private static int speakLimitType;
    private static int speakLimitValue;
    /** The viewer may not chat in this room. */
    private static boolean chatForbidden;

    public static int getSpeakLimitType() {
        return speakLimitType;
    }

    public static int getSpeakLimitValue() {
        return speakLimitValue;
    }

    public static boolean isChatForbidden() {
        return chatForbidden;
    }

    public static boolean isPrivateRoom() {
        return privateRoom;
    }

    /** Quick follow: the reminder shows as the small popup instead of the dialog. */
    public static boolean isQuickFollowEnabled() {
        return quickFollowEnabled;
    }

    public static boolean isFollowDisabled() {
        return followDisabled;
    }

    public static boolean isExitingRoom() {
        return exitingRoom;
    }

    public static boolean isRoomSwitching() {
        return roomSwitching;
    }

    /** A PK or a mic link holds the room's stage. */
    public static boolean isRoomBusy() {
        return isPk() || isLinkMicMode();
    }

    /** The viewer is leaving or switching the room. */
    public static boolean isRoomLocked() {
        return isExitingRoom() || isRoomSwitching();
    }

    /** The keyboard or a panel covers the room. */
    public static boolean isRoomOccupied() {
        return isKeyboardShowing() || isPanelShowing();
    }

    /** The game live room's bottom bar takes the game entries (such as the race). */
    public static boolean isEntryAllowed() {
        return isGameRoom();
    }

    /** A restricted room shows no extra entries. */
    public static boolean isEntryRestricted() {
        return isRestrictedRoom();
    }

    /** The room's program switches (key -> on), replaced by each switch info fetched for the room. */
    private static Map<String, Boolean> switchMap = new HashMap<>();

    public static void setSwitchMap(Map<String, Boolean> map) {
        switchMap = map;
    }

    /** The layout of the room's main stream: 1 the star alone, 2 with the face camera beside (dual stream). */
    private static int streamLayout = 1;

    public static void setStreamLayout(int layout) {
        streamLayout = layout;
    }

    public static boolean isDualStream() {
        return streamLayout == 2;
    }

    /** A follow that asks for a login finishes after it: only while the viewer is logged out. */
    public static boolean needLoginCallback() {
        return !UserSession.isLogin();
    }

    /** The room's statistics key, sent with the room's click events. */
    public static String getStatKey() {
        return statKey;
    }

    /** The star's backyard shows its notice to visitors. */
    public static boolean isBackyardNoticeEnabled() {
        return backyardNoticeEnabled;
    }

    /** The room's chat shows the emotion entry of the emoticon panel; on unless the room turns it off. */
    private static boolean emotionEntryEnabled = true;

    public static boolean isEmotionEntryEnabled() {
        return emotionEntryEnabled;
    }

    // --- the headset that the room's sound effects are heard through ---

    public static boolean isHeadsetConnected() {
        return com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.HeadsetStateMonitor.isHeadsetConnected();
    }

    /** The output device type (AudioDeviceInfo.TYPE_*) of the connected headset; -1 without one. */
    public static int getHeadsetType() {
        android.media.AudioDeviceInfo device = findHeadset();
        return device != null ? device.getType() : -1;
    }

    public static String getHeadsetName() {
        android.media.AudioDeviceInfo device = findHeadset();
        return device != null && device.getProductName() != null ? device.getProductName().toString() : "";
    }

    private static android.media.AudioDeviceInfo findHeadset() {
        android.media.AudioManager audioManager = (android.media.AudioManager) com.zaltatro.fanxing.allinone.common.base.AppFacade
                .getContext().getSystemService(android.content.Context.AUDIO_SERVICE);
        if (audioManager == null) {
            return null;
        }
        for (android.media.AudioDeviceInfo device : audioManager.getDevices(android.media.AudioManager.GET_DEVICES_OUTPUTS)) {
            int type = device.getType();
            if (type == android.media.AudioDeviceInfo.TYPE_WIRED_HEADSET || type == android.media.AudioDeviceInfo.TYPE_WIRED_HEADPHONES
                    || type == android.media.AudioDeviceInfo.TYPE_BLUETOOTH_A2DP || type == android.media.AudioDeviceInfo.TYPE_BLUETOOTH_SCO
                    || type == android.media.AudioDeviceInfo.TYPE_USB_HEADSET) {
                return device;
            }
        }
        return null;
    }

    // --- the room's background (LiveRoomBackground) ---

    /** A concert: a kugou live, whose background may be a blurred frame of its picture. */
    public static boolean isConcertMode() {
        return isKugouLive();
    }

    /** Whether the background may be a blurred frame of the picture: a concert's. */
    public static boolean isFrameBackgroundEnabled() {
        return isConcertMode();
    }

    /** The star streams now, so the background gives way to the picture. */
    public static boolean isLiveStreaming() {
        return isLiveActive();
    }

    public static boolean isStreamEnded() {
        return isLiveEnded();
    }

    public static boolean isDarkBackground() {
        return isDarkRoomStyle();
    }

    /** A PK's light background, for a room that is not of the dark style. */
    public static boolean usePkAltBackground() {
        return !isDarkRoomStyle();
    }

    /** The height of the room's video area: the screen's. */
    public static int getVideoAreaHeight() {
        return com.zaltatro.fanxing.allinone.common.utils.DisplayUtils.getScreenHeight(
                com.zaltatro.fanxing.allinone.common.base.AppFacade.getContext());
    }

    // --- how the room plays (the room page sets it from the router's extras) ---
    private static boolean playback;
    private static boolean timeMachine;
    private static boolean offlineMv;

    /** playback: a past show is played back; timeMachine: the time machine plays; offlineMv: the star's MVs play while off air. */
    public static void setPlayMode(boolean isPlayback, boolean isTimeMachine, boolean isOfflineMv) {
        playback = isPlayback;
        timeMachine = isTimeMachine;
        offlineMv = isOfflineMv;
    }

    /** The room replays a past show: a playback or the time machine. */
    public static boolean isReplayRoom() {
        return playback || timeMachine;
    }

    /** The room plays no live: a playback, the time machine or the offline MVs. */
    public static boolean isSpecialPlayMode() {
        return playback || timeMachine || offlineMv;
    }

    /** The live is in a mode of its own (PK, talent show), not a normal live. */
    public static boolean isSpecialLiveMode() {
        return liveRoomMode != LiveRoomMode.NORMAL;
    }

    public static boolean isSpecialRoom() {
        return isSpecialRoomType();
    }

    // ---- the room's state that the bottom bar reads (RoomLimitDelegate sets the limit and trial flags; nothing in the tree sets the others: they keep their defaults) ----
    /** The viewer watches under a limit (a paid or trial watch): chat, songs and casting are closed. */
    private static boolean watchRestricted;
    /** The viewer watches a paid room's trial. */
    private static boolean trialWatching;
    /** The room has no song entry (the star closed song ordering). */
    private static boolean songEntryDisabled;
    /** A game room locks the bottom bar's taps. */
    private static boolean gameClickLocked;
    /** The gifts that the room gives the viewer to send (0: none). */
    private static int roomGiftCount;
    /** The room's stream address for a TV cast; empty when the room offers no cast. */
    private static String castScreenUrl = "";
    private static boolean moreMenuShowing;

    public static Source getEnterSource() {
        return getSource();
    }

    /** The room id as statistics take it. */
    public static String getStatRoomId() {
        return String.valueOf(getRoomId());
    }

    /** The room's parameter of the statistics events: its room id. */
    public static String getStatisticsParam() {
        return getStatRoomId();
    }

    /** The same room parameter, under the name that the room's more menu reads. */
    public static String getStatisticsRoomParam() {
        return getStatRoomId();
    }

    public static boolean isWatchRestricted() {
        return watchRestricted;
    }

    public static boolean isTrialWatching() {
        return trialWatching;
    }

    public static boolean isTimeMachinePlaying() {
        return timeMachine;
    }

    public static boolean isOfflineMvPlaying() {
        return offlineMv;
    }

    public static boolean isSongEntryDisabled() {
        return songEntryDisabled;
    }

    public static boolean isGameClickLocked() {
        return gameClickLocked;
    }

    public static int getRoomGiftCount() {
        return roomGiftCount;
    }

    public static String getCastScreenUrl() {
        return castScreenUrl;
    }

    /** The room can be cast to a TV: it has a cast address. */
    public static boolean isCastScreenSupported() {
        return !android.text.TextUtils.isEmpty(castScreenUrl);
    }

    /** The bottom bar's tip box is wide (368dp, its text on the left) in landscape: kugou-live rooms. */
    public static boolean isWideTipsRoom() {
        return isKugouLive();
    }

    /** The bottom bar's tip box is the compact one (85dp) in the room's landscape picture. */
    public static boolean isCompactTipsRoom() {
        return isHorizontalRoom();
    }

    /** The bottom bar takes the dark style (the room's dark style). */
    public static boolean isDarkBottomBar() {
        return isDarkRoomStyle();
    }

    public static boolean isFansEntranceEnabled() {
        return !isFansEntryDisabled();
    }

    /** The fans team's tips stay away (the fans entry is blocked in the room). */
    public static boolean isFansTipsBlocked() {
        return isEntryBlocked();
    }

    public static boolean isMultiAnchorRoom() {
        return isMultiLiveRoom();
    }

    /** A task cannot take the viewer into another room from here (a multi-anchor room). */
    public static boolean isViewerEntryBlocked() {
        return isMultiAnchorRoom();
    }

    public static boolean isArtPkRoom() {
        return isInArtPk();
    }

    /** The PK's stage (an art PK's, else a chaos PK's), or null without a PK. */
    public static String getPkStage() {
        String stage = getArtPkStage();
        return stage != null ? stage : getChaosPkStage();
    }

    public static int getFansLevel() {
        return getFanBadgeLevel();
    }

    /** The singer's name of a singer room, else the star's nickname. */
    public static String getSingerName() {
        SingerInfoEntity singer = getSingerInfo();
        return singer != null && !android.text.TextUtils.isEmpty(singer.singerName) ? singer.singerName : getStarNickName();
    }

    public static void setMoreMenuShowing(boolean showing) {
        moreMenuShowing = showing;
    }

    /** The room is in its half-screen (portrait picture over the upper half) layout. */
    public static boolean isHalfScreenMode() {
        return !isFullScreen() && !isVerticalStream();
    }

    public static boolean isFullScreenMode() {
        return isFullScreen();
    }

    /** The room shows no entries of users (a voice or party room keeps them in its own list). */
    public static boolean isEnterMsgBlocked() {
        return isPartyRoom();
    }

    /** The room's stay is not reported for its kind: the official channel, a kugou live or a party room. */
    public static boolean isStayReportExcludedType() {
        return isOfficialChannel() || isKugouLive() || isPartyRoom();
    }

    /** The room's stay is not reported while no live plays (a playback, the time machine, the offline MVs). */
    public static boolean isStayReportExcludedMode() {
        return isSpecialPlayMode();
    }

    /** The room's stay is not reported when the room has no enter source. */
    public static boolean isStayReportExcludedSource() {
        return getSource() == null;
    }

    /** The room's stay is not reported on the star's own side of the room. */
    public static boolean isStayReportExcludedScene() {
        return isAnchorMode();
    }

    // ---- What a user's card asks of the room.
    private static boolean simpleCardMode;
    private static boolean superRoom;
    private static boolean skipLiveIntro;

    /** The room's enter info holds no normal room (and so no star's user id). */
    public static boolean isEmptyRoom() {
        return enterRoomInfo.normalRoomInfo == null;
    }

    /** A user's card shows in its short form (no private chat); nothing of the tree sets it yet. */
    public static boolean isSimpleCardMode() {
        return simpleCardMode;
    }

    /** The room is a super room, whose viewers may kick and mute; nothing of the tree sets it yet. */
    public static boolean isSuperRoom() {
        return superRoom;
    }

    /** A user's card leaves the kugou live's introduction out; nothing of the tree sets it yet. */
    public static boolean shouldSkipLiveIntro() {
        return skipLiveIntro;
    }

    private static boolean partyReportEnabled;

    /** A report from the room's menu goes to the party room's own report (PartyReportEvent); nothing of the tree sets it yet. */
    public static boolean isPartyReportEnabled() {
        return partyReportEnabled;
    }

    private static boolean topLayoutEnabled;

    /** The entry banner may move under the room's top (when the bottom bar hides); nothing of the tree sets it yet. */
    public static boolean isTopLayoutEnabled() {
        return topLayoutEnabled;
    }

    private static boolean shopEntranceHiddenMode;
    private static boolean shopEntranceDisabledRoom;
    private static boolean shopEntranceUnsupported;
    private static boolean shopUnavailable;

    /** The rank dialog's contribution tab; nothing of the tree sets it yet. */
    private static boolean contributionRankEnabled;
    /** The viewer list's join (guard) button is hidden; nothing of the tree sets it yet. */
    private static boolean joinHidden;
    /** A big live room (a mystic viewer's card opens there); nothing of the tree sets it yet. */
    private static boolean bigLiveRoom;
    /** The viewer list's contribution entry is off (a tap only tells so); nothing of the tree sets it yet. */
    private static boolean contributionDisabled;
    private static boolean bossSeatHidden;
    private static boolean seatAreaHidden;

    public static boolean isContributionRankEnabled() {
        return contributionRankEnabled;
    }

    /** The viewer list's boss seats are hidden; nothing of the tree sets it yet. */
    public static boolean isBossSeatHidden() {
        return bossSeatHidden;
    }

    /** The viewer list's seat area is hidden; nothing of the tree sets it yet. */
    public static boolean isSeatAreaHidden() {
        return seatAreaHidden;
    }

    public static boolean isJoinHidden() {
        return joinHidden;
    }

    public static boolean isBigLiveRoom() {
        return bigLiveRoom;
    }

    public static boolean isContributionDisabled() {
        return contributionDisabled;
    }

    /** The room's virtual shop entrance asks for nothing in this mode; nothing of the tree sets it yet. */
    public static boolean isShopEntranceHiddenMode() {
        return shopEntranceHiddenMode;
    }

    /** The room has no virtual shop entrance; nothing of the tree sets it yet. */
    public static boolean isShopEntranceDisabledRoom() {
        return shopEntranceDisabledRoom;
    }

    /** The virtual shop entrance is not supported here; nothing of the tree sets it yet. */
    public static boolean isShopEntranceUnsupported() {
        return shopEntranceUnsupported;
    }

    /** The virtual shop cannot be opened from this room (a toast says so); nothing of the tree sets it yet. */
    public static boolean isShopUnavailable() {
        return shopUnavailable;
    }

    /** The room is not a normal one (a kugou live, official channel, game, kucy or other kind of room). */
    public static boolean isNonNormalRoom() {
        return liveRoomType != FALiveRoomType.TYPE_NORMAL;
    }

    private static boolean recommendDisabled;

    /** The offline room shows no recommended stars; nothing of the tree sets it yet. */
    public static boolean isRecommendDisabled() {
        return recommendDisabled;
    }

    private static boolean toastDisabled;

    /** The room shows no toasts for its managers' actions (the party room's gag and kick-out); nothing of the tree sets it yet. */
    public static boolean isToastDisabled() {
        return toastDisabled;
    }

    // The viewer's lyric and real pitch of a mobile room (LyricPitchDelegate).
    private static String currentSongHash;
    private static boolean songEvaluated;
    private static boolean guideGiftShown;
    private static boolean lyricShowing;

    /** The hash of the song the star sings now, as the lyric shows it; null while none. */
    public static void setCurrentSongHash(String hash) {
        currentSongHash = hash;
    }

    /** Whether the song sung now has been graded (a new song starts ungraded). */
    public static void setSongEvaluated(boolean evaluated) {
        songEvaluated = evaluated;
    }

    /** Whether the gift guide of the song's first "SSS" grade has been sent. */
    public static void setGuideGiftShown(boolean shown) {
        guideGiftShown = shown;
    }

    /** Whether the lyric shows now. */
    public static void setLyricShowing(boolean showing) {
        lyricShowing = showing;
    }

    /**
     * The lyric's switches that nothing in the tree sets or gives a meaning: the lyric locked or
     * forbidden, a custom pitch margin, the collect button turned off by the room or its mode, the grade
     * animation turned off, a mobile game live. They keep the code's default, off.
     */
    public static boolean isLyricLocked() {
        return false;
    }

    public static boolean isLyricForbidden() {
        return false;
    }

    public static boolean hasCustomPitchMargin() {
        return false;
    }

    public static boolean isCollectDisabledByRoom() {
        return false;
    }

    public static boolean isCollectDisabledByMode() {
        return false;
    }

    public static boolean isGradeAnimDisabled() {
        return false;
    }

    public static boolean isMobileGameRoom() {
        return false;
    }

    // ---- a limited room (a ticketed or trial watch), as RoomLimitDelegate keeps it ----
    /** The room's picture is held behind the limit (blurred); the limit delegate tells the page (205343). */
    private static boolean limitFlag;

    public static boolean isLimitActive() {
        return limitFlag;
    }

    public static boolean isLimitFlag() {
        return limitFlag;
    }

    public static void setLimitFlag(boolean on) {
        limitFlag = on;
    }

    /** The limit's overlay shows: the viewer watches under a limit. */
    public static void setLimitShown(boolean shown) {
        watchRestricted = shown;
    }

    /** The viewer watches the limited room's trial. */
    public static void setTryWatchFlag(boolean on) {
        trialWatching = on;
    }

    // The limit delegate's room kinds and layout switches: nothing in the tree gives them a meaning, so they keep the code's default (off).
    public static boolean isLimitOverlayOn() {
        return false;
    }

    public static boolean isConcertModeAlt() {
        return false;
    }

    public static boolean isRoomTypeA() {
        return false;
    }

    public static boolean isRoomTypeB() {
        return false;
    }

    public static boolean isRoomTypeC() {
        return false;
    }

    public static boolean isRoomTypeD() {
        return false;
    }

    public static boolean isRoomVisible() {
        return false;
    }

    public static boolean isPortraitRatioFixed() {
        return false;
    }

    public static boolean isCompactLayout() {
        return false;
    }
}
