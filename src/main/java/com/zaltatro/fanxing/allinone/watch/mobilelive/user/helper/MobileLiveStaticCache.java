package com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper;

import android.support.v4.util.LongSparseArray;

import com.zaltatro.fanxing.allinone.sdk.main.live.event.GiftTarget;
import com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.entity.ArtPkConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.entity.ArtPkInfo;
import com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.entity.MultiClanPkInfoEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.entity.multiroom.MicStarDetailInfo;
import com.zaltatro.fanxing.allinone.watch.liveroominone.entity.multiroom.TalentShowSocketEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.entity.taskpk.TaskPkInfo;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.entity.ReportSongPlayEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.entity.StarOptionalTagEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.EnterRoomInfo;

/**
 * The state of the star's own live (the anchor side): the room it streams to and whether it is on
 * air. The live screen writes it as it starts and stops; pages read it.
 */
public class MobileLiveStaticCache {

    private static int roomId;
    private static long starKugouId;
    private static boolean living;
    private static int liveType;
    private static boolean tempTranscode;

    private MobileLiveStaticCache() {
    }

    /** The song that the room plays now (the room's state keeps it). */
    public static String getSongName() {
        return com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig.getSongName();
    }

    public static int getRoomId() {
        return roomId;
    }

    /** Whether the star started the PK: the master side of the PK info. */
    public static boolean isPkInitiator() {
        return RoomStateHelper.isMaster(true);
    }

    // The star chat list's display switches (rich level and level icons hidden, the PC style, large
    // text disabled): nothing in the tree sets them, so they keep their default, off.
    public static boolean isRichLevelHidden() {
        return false;
    }

    public static boolean isLevelIconHidden() {
        return false;
    }

    public static boolean isPcStyle() {
        return false;
    }

    public static boolean isLargeTextDisabled() {
        return false;
    }

    /** No live of the star's has been written here yet. */
    public static boolean isCacheEmpty() {
        return roomId <= 0;
    }

    public static long getStarKugouId() {
        return starKugouId;
    }

    /** The area of the live's room on the hour rank; "" when the live's info gives none. */
    public static String getAreaName() {
        String areaName = getLiveInfo().areaName;
        return areaName != null ? areaName : "";
    }

    /** Whether the star's live is on air now. */
    public static boolean isLiving() {
        return living;
    }

    /** Whether another room may be entered: not while the star's own live is on air. */
    public static boolean canEnterRoom() {
        return !living;
    }

    /** Whether the star's live is off air. */
    public static boolean isLiveStopped() {
        return !living;
    }

    /** Whether the star's live is on air with live type 5 (the type its start sets). */
    public static boolean isLiveType5() {
        return living && liveType == 5;
    }

    /** The live on air is of mode (live type) 4, 5, 6 or 7, as the heart report codes it. */
    public static boolean isLiveModeFour() {
        return living && liveType == 4;
    }

    public static boolean isLiveModeFive() {
        return living && liveType == 5;
    }

    public static boolean isLiveModeSix() {
        return living && liveType == 6;
    }

    public static boolean isLiveModeSeven() {
        return living && liveType == 7;
    }

    /** The star's live on air as a star flash (3), game party (4) or topic (5) live. */
    public static boolean isStarFlashLive() {
        return living && liveType == 3;
    }

    public static boolean isGamePartyLive() {
        return living && liveType == 4;
    }

    public static boolean isTopicLive() {
        return isLiveType5();
    }

    /** The star's room is a topic room while its live is a topic live. */
    public static boolean isTopicRoom() {
        return isTopicLive();
    }

    /** A normal star, not one whose stream is transcoded for the time being. */
    public static boolean isNormalStar() {
        return !tempTranscode;
    }

    /** User type 1 is an ordinary viewer; a star whose own live is on air is type 2. */
    public static boolean isUserType1() {
        return !living;
    }

    /** The room the star streams to while on air; 0 when off air. */
    public static int getLivingRoomId() {
        return living ? roomId : 0;
    }

    /** The room the star streams to while on air, as text; "0" when off air. */
    public static String getLiveRoomId() {
        return String.valueOf(getLivingRoomId());
    }

    /** Whether the star's live is on air as a game live (live type 6). */
    public static boolean isGameLive() {
        return living && liveType == 6;
    }

    /** The start-live menu may open only while the star is not on air already. */
    public static boolean canOpenRecord() {
        return !living;
    }

    // ---- The star's room state that RoomStateHelper reads and writes on the anchor side.
    private static long starUserId;
    private static String roomCode = "";
    private static String roomLabel = "";
    private static String streamId = "";
    private static String roomTag = "";
    private static int roomState;
    private static boolean voiceRoom;
    private static boolean muted;
    private static boolean chorusActive;
    private static ArtPkInfo artPkInfo;
    private static ArtPkConfig artPkConfig;
    private static MultiClanPkInfoEntity clanPkInfo;
    private static MultiClanPkInfoEntity clanPkInfoAlt;
    private static TalentShowSocketEntity talentShowInfo;
    private static LongSparseArray<MicStarDetailInfo> micStarMap;
    private static TaskPkInfo taskPkInfo;
    private static GiftTarget giftTarget;
    private static GiftTarget giftTargetAlt;
    private static ReportSongPlayEntity songPlay;

    public static long getUserId() {
        return starUserId;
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

    /** The live's room id, as the readers of RoomStateHelper.getOnlineCount take it in the star's live. */
    public static int getOnlineCount() {
        return roomId;
    }

    public static int getRoomState() {
        return roomState;
    }

    public static void setRoomState(int state) {
        roomState = state;
    }

    /** The star's room is on air. */
    public static boolean isRoomActive() {
        return living;
    }

    public static boolean isVoiceRoom() {
        return voiceRoom;
    }

    public static void setMuteFlag(boolean mute) {
        muted = mute;
    }

    private static com.zaltatro.fanxing.allinone.watch.mobilelive.guardplate.entity.GuardPlateEntity guardPlate;

    /** The star's fans-team plate name and its review state, as last fetched or pushed. */
    public static com.zaltatro.fanxing.allinone.watch.mobilelive.guardplate.entity.GuardPlateEntity getGuardPlateEntity() {
        return guardPlate;
    }

    public static void setGuardPlateEntity(com.zaltatro.fanxing.allinone.watch.mobilelive.guardplate.entity.GuardPlateEntity entity) {
        guardPlate = entity;
    }

    /** The star muted the room's notices (setMuteFlag). */
    public static boolean isNoticeMuted() {
        return muted;
    }

    /** The star hides the viewers' enter messages (online config). */
    public static boolean isEnterMsgHidden() {
        return com.zaltatro.fanxing.allinone.common.constant.ConfigProvider.getInt("star_enter_msg_hidden", 0) == 1;
    }

    /** The star's room shows its top bar (the bar mode 1). */
    public static boolean isTopBarMode() {
        return com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig.hasExtraTopBar();
    }

    /** The star shielded the room's chat (muted it). */
    public static boolean isChatShielded() {
        return muted;
    }

    /** The viewer is muted in this room (1), or may speak (0). */
    public static int getForbidSayState() {
        return muted ? 1 : 0;
    }

    public static boolean isChorusActive() {
        return chorusActive;
    }

    public static ArtPkInfo getArtPkInfo() {
        return artPkInfo;
    }

    /** The art PK's full style: nothing in the tree gives it a meaning, off. */
    public static boolean isFullPkMode() {
        return false;
    }

    public static void setArtPkInfo(ArtPkInfo info) {
        artPkInfo = info;
    }

    public static ArtPkConfig getArtPkConfig() {
        return artPkConfig;
    }

    /** The switches of the talent PK config that came with the star's PK info; off without it. */
    /** The room and star that the star's own events are reported with, as JSON text. */
    public static String getStatisticsExtra() {
        try {
            return new org.json.JSONObject().put("roomid", roomId).put("kugouid", starKugouId).toString();
        } catch (org.json.JSONException e) {
            return "";
        }
    }

    /** An art PK is known for the star's own room. */
    public static boolean isInArtPk() {
        return artPkInfo != null;
    }

    /** The star's camera is the art PK's (the cover panel asks it which camera is in use). */
    public static boolean isArtPkMode() {
        return isInArtPk();
    }

    /** The cover's picture is taken from the art PK's camera. */
    public static boolean isArtPkCaptureMode() {
        return isInArtPk();
    }

    /** The art PK of the star's own room has left its pk/choose/punish stages. */
    public static boolean isArtPkFinished() {
        return artPkInfo != null && !java.util.Arrays.asList("pk", "choose", "punish").contains(artPkInfo.stage);
    }

    private static com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.entity.NoLinksPkInfo noLinksPkInfo;

    public static com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.entity.NoLinksPkInfo getNoLinksPkInfo() {
        return noLinksPkInfo;
    }

    public static boolean isArtPkOpen() {
        return artPkConfig != null && artPkConfig.pkOpen;
    }

    public static boolean isArtPkMatchOpen() {
        return artPkConfig != null && artPkConfig.matchOpen;
    }

    public static boolean isSpecialArtPkOpen() {
        return artPkConfig != null && artPkConfig.specialPkOpen;
    }

    public static boolean isArtPkEnabled() {
        return isArtPkOpen();
    }

    public static boolean isArtPkMatchEnabled() {
        return isArtPkMatchOpen();
    }

    private static boolean contributionEnabled;

    /** The star's PK contribution rank opens by itself once; nothing of the tree sets it yet. */
    public static boolean isContributionEnabled() {
        return contributionEnabled;
    }

    /** The switch of the talent PK records page. */
    public static boolean isArtPkRecordEnabled() {
        return artPkConfig != null && artPkConfig.recordOpen;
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

    /** A multi-star (song) room: stars are on its mics. */
    public static boolean isMultiSongRoom() {
        return isInMultiRoom();
    }

    /** The live's tips give way while its screen is cleaned. */
    public static boolean shouldHideTips() {
        return com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig.isClearScreen();
    }

    /** The live is linked by mic with another side. */
    public static boolean isLinkMic() {
        return com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig.isLinkingMic();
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

    /** The star is in a task PK: the cache holds its task PK's info. */
    public static boolean isInTaskPk() {
        return taskPkInfo != null;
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

    /** The song sheet song that is playing, for the play report. */
    public static ReportSongPlayEntity getSongPlay() {
        return songPlay;
    }

    public static void setSongPlay(ReportSongPlayEntity entity) {
        songPlay = entity;
    }

    public static void setReportSongPlayEntity(ReportSongPlayEntity entity) {
        songPlay = entity;
    }

    /** The name of the song that the star last started (SongSelectHelper); null before any. */
    private static String playingSongName;

    public static String getPlayingSongName() {
        return playingSongName;
    }

    public static void setPlayingSongName(String name) {
        playingSongName = name;
    }

    /** Whether the song that plays was started from a song sheet, whose queue then switches songs on its own. */
    private static boolean playFromSongSheet;

    public static void setPlayFromSongSheet(boolean fromSongSheet) {
        playFromSongSheet = fromSongSheet;
    }

    public static boolean canAutoSwitchSong() {
        return playFromSongSheet;
    }

    /** The star's own stream (its id and room, as JSON text) that a stream request for another room carries. */
    public static String getStreamExtra() {
        try {
            return new org.json.JSONObject().put("streamId", streamId).put("roomid", roomId).toString();
        } catch (org.json.JSONException e) {
            return "";
        }
    }

    /** The hash of the song that the star last started from a list; null before any. */
    public static String getPlayingSongHash() {
        return songPlay == null ? null : songPlay.hash;
    }

    /** Whether the song that plays was started from the star's own song list, which then plays on. */
    private static boolean songListMode;

    public static boolean isSongListMode() {
        return songListMode;
    }

    public static void setSongListMode(boolean mode) {
        songListMode = mode;
    }

    /** Whether the live helper's task flipper leaves out the new-man tasks and shows the live tasks. */
    private static boolean skipNewManTask;

    public static boolean shouldSkipNewManTask() {
        return skipNewManTask;
    }

    /** Whether a mic guest's row shows how long the guest has been connected. */
    private static boolean showLinkedTime = true;

    public static boolean isShowLinkedTime() {
        return showLinkedTime;
    }

    /** The star's best picture quality and saved beauty config: nothing in the tree sets them yet. */
    private static boolean bestQualityMode;
    private static String beautyConfig;

    public static boolean isBestQualityMode() {
        return bestQualityMode;
    }

    public static String getBeautyConfig() {
        return beautyConfig;
    }

    /** The camera's beauty turned off for the star: nothing in the tree turns it off. */
    private static boolean beautyDisabled;

    public static boolean isBeautyDisabled() {
        return beautyDisabled;
    }

    /** The star camera's Camera2 and offscreen capture switches and the face detector's model: nothing in the tree sets them yet. */
    private static boolean camera2Enabled;
    private static boolean offscreenCaptureLive;
    private static String detectorModelPath;

    public static boolean isCamera2Enabled() {
        return camera2Enabled;
    }

    public static boolean isOffscreenCaptureLive() {
        return offscreenCaptureLive;
    }

    /** The star camera's avatar render mode (its mode 2): Camera2 on. */
    public static boolean isAvatarRenderMode() {
        return isCamera2Enabled();
    }

    /** The star camera's preview render mode (its mode 1): the offscreen capture. */
    public static boolean isPreviewRenderMode() {
        return isOffscreenCaptureLive();
    }

    public static String getDetectorModelPath() {
        return detectorModelPath;
    }

    /** The device's frame-rate cap for the PK's push: nothing in the tree sets one, so no cap. */
    public static int getMaxFps() {
        return Integer.MAX_VALUE;
    }

    /** 1 when the star is the master of its art PK (the star's PK info), else 0. */
    public static int getIsMaster() {
        return artPkInfo != null ? artPkInfo.isMaster : 0;
    }

    /** The kind of live that the go-live menu picked; the live screens read it as they start. */
    private static boolean dsLive;
    private static int kuMaoLiveMode;
    private static boolean absStarLive;
    private static boolean starLiveTypeTwo;
    private static boolean starLiveTypeThree;

    public static void setDsLive(boolean value) {
        dsLive = value;
    }

    /** 0 = not a KuMao live, 1 = KuMao live, 2 = KuMao live in the new mode. */
    public static void setKuMaoLiveMode(int mode) {
        kuMaoLiveMode = mode;
    }

    public static boolean isKumaoLive() {
        return kuMaoLiveMode != 0;
    }

    /** The double stream live that the go-live menu picked. */
    public static boolean isDsLive() {
        return dsLive;
    }

    /** The cover panel guides the KuMao star's photo (its outline and tip). */
    public static boolean isTakePhotoGuideEnabled() {
        return isKumaoLive();
    }

    public static void setAbsStarLive(boolean value) {
        absStarLive = value;
    }

    public static boolean isAbsStarLive() {
        return absStarLive;
    }

    /** The 3D star's close-up of a material (its panel's preview) is off while a PK shares the picture. */
    public static boolean isPreviewDisabled() {
        return isInPk();
    }

    /** The 3D star's preview stays as it is while the live is linked with another star's room. */
    public static boolean isPreviewLocked() {
        return isLinkMic();
    }

    /** The star's own room is a kucy room: the star streams as a virtual (AbsStar) star. */
    public static boolean isKucyRoom() {
        return isAbsStarLive();
    }

    public static void setStarLiveTypeTwo(boolean value) {
        starLiveTypeTwo = value;
    }

    public static void setStarLiveTypeThree(boolean value) {
        starLiveTypeThree = value;
    }

    // ---- The live that the star's screen runs: its room and begin time, and its mode.
    private static EnterRoomInfo.MobileLiveRoomInfo liveInfo;
    private static int liveMode;

    /** The live's info; a new live's info starts as the screen first asks for it. */
    public static EnterRoomInfo.MobileLiveRoomInfo getLiveInfo() {
        if (liveInfo == null) {
            liveInfo = new EnterRoomInfo().new MobileLiveRoomInfo();
        }
        return liveInfo;
    }

    /** The live ended: its info was dropped and not started again. */
    public static boolean isLiveEnded() {
        return liveInfo == null;
    }

    private static boolean liveTipShown;

    /**
     * Whether the virtual avatar panel's live tip was shown before; the first call records that it
     * is shown now, so the tip shows once per run.
     */
    public static boolean hasShownLiveTip() {
        boolean shown = liveTipShown;
        liveTipShown = true;
        return shown;
    }

    /** Ends the star's live: it is off air and its info is dropped. */
    public static void reset() {
        playingSongName = null;
        playFromSongSheet = false;
        liveInfo = null;
        living = false;
        roomId = 0;
        liveMode = 0;
        artPkInfo = null;
    }

    /** The star whose live this is. */
    public static long getStarId() {
        return starKugouId;
    }

    /** The kugou id of the star whose live is cached (0 when none). */
    public static long getLiveStarKugouId() {
        return starKugouId;
    }

    public static String getRoomIdString() {
        return String.valueOf(getLiveInfo().roomId);
    }

    public static void setMode(int mode) {
        liveMode = mode;
    }

    public static int getLiveMode() {
        return liveMode;
    }

    // ---- The answer of the live's begin request, kept while the live runs.
    private static com.zaltatro.fanxing.allinone.watch.mobilelive.user.entity.BeginLiveEntity beginLiveEntity;

    /** The star turned off the promotion of his programme in shares; nothing in the tree does yet. */
    private static boolean promoteDisabled;

    public static boolean isPromoteDisabled() {
        return promoteDisabled;
    }

    public static com.zaltatro.fanxing.allinone.watch.mobilelive.user.entity.BeginLiveEntity getBeginLiveEntity() {
        return beginLiveEntity;
    }

    public static void setBeginLiveEntity(com.zaltatro.fanxing.allinone.watch.mobilelive.user.entity.BeginLiveEntity entity) {
        beginLiveEntity = entity;
    }

    /** Whether the begin answer confirmed the star's sign-in. */
    public static boolean isLoginSign() {
        return beginLiveEntity != null && beginLiveEntity.loginSign == 1;
    }

    /** The stream works: the star is on air in this room. */
    public static void setLiveRoomId(long id) {
        roomId = (int) id;
        living = true;
    }

    // ---- The live-prepare page: the optional tags with the star's choice, the kind of live and
    // whether the star chose to sell in it.
    private static java.util.List<com.zaltatro.fanxing.allinone.watch.mobilelive.user.entity.StarOptionalTagEntity> optionalTags;
    private static boolean optionalTagEnabled = true;
    private static boolean optionalTagTipPending = true;
    private static boolean voiceLive;
    private static boolean restrictedLive;
    private static boolean saleLive;
    private static boolean saleSelected;
    private static boolean coverSelectPage;

    public static java.util.List<com.zaltatro.fanxing.allinone.watch.mobilelive.user.entity.StarOptionalTagEntity> getOptionalTags() {
        return optionalTags;
    }

    public static void setOptionalTags(java.util.List<com.zaltatro.fanxing.allinone.watch.mobilelive.user.entity.StarOptionalTagEntity> tags) {
        optionalTags = tags;
    }

    /** The star may pick an optional tag for this live (the server's gray check decides the rest). */
    public static boolean isOptionalTagEnabled() {
        return optionalTagEnabled;
    }

    /** Whether the tip about the optional tags is still to be shown in this run. */
    public static boolean needShowOptionalTagTip() {
        return optionalTagTipPending;
    }

    /** A voice-only live: no camera. */
    public static boolean isVoiceLive() {
        return voiceLive;
    }

    /** A live whose extras (sale, virtual avatar guide) are restricted. */
    public static boolean isRestrictedLive() {
        return restrictedLive;
    }

    /** A live started for selling. */
    public static boolean isSaleLive() {
        return saleLive;
    }

    public static void setSaleSelected(boolean selected) {
        saleSelected = selected;
    }

    /** The cover is picked on the cover page rather than cropped from a photo. */
    public static boolean useCoverSelectPage() {
        return coverSelectPage;
    }

    // ---- What the star's settings panel asks of the live.
    private static boolean chatLive;

    /** The star: the logged-in user. */
    public static long getKugouId() {
        return com.zaltatro.fanxing.core.common.session.UserSession.getKugouId();
    }

    /** PK while an art PK runs, a talent show while one is on, else a normal live. */
    public static com.zaltatro.fanxing.allinone.common.module.liveroom.LiveRoomMode getLiveRoomMode() {
        if (isInArtPk()) {
            return com.zaltatro.fanxing.allinone.common.module.liveroom.LiveRoomMode.PK;
        }
        if (isTalentShow()) {
            return com.zaltatro.fanxing.allinone.common.module.liveroom.LiveRoomMode.TALENT_SHOW;
        }
        return com.zaltatro.fanxing.allinone.common.module.liveroom.LiveRoomMode.NORMAL;
    }

    public static boolean isInPk() {
        return isInArtPk();
    }

    public static boolean isInLinkMic() {
        return isLinkMic();
    }

    /** A live with the camera (any but a voice live). */
    public static boolean isCameraLive() {
        return !isVoiceLive();
    }

    /** A voice live that shows video (MoreTabProtocol's live type). */
    public static boolean isVideoLive() {
        return isVoiceLive() && !LiveRoomTypeHelper.isAudioOnly();
    }

    public static boolean isRadioLive() {
        return isVoiceLive() && LiveRoomTypeHelper.isAudioOnly();
    }

    /** The link of the tower defense game that the more tab's module list gives. */
    private static String towerDefenseLink;

    /** The tower defence game's link, under the name the more tab sets it by. */
    public static void d(String link) {
        setTowerDefenseLink(link);
    }

    public static void setTowerDefenseLink(String link) {
        towerDefenseLink = link;
    }

    /** The star's phone shows a voice live's video across the screen; a camera live is portrait. */
    public static boolean isVideoLandscapeRoom() {
        return isVideoLive();
    }

    /** A chat live (talk, no performance). */
    public static boolean isChatLive() {
        return chatLive;
    }

    /** The star is live with a virtual avatar. */
    public static boolean isVirtualAvatarLive() {
        return com.zaltatro.fanxing.virtualavatar.helper.VirtualAvatarHelper.isUsing();
    }

    /** Other stars are in the live's interaction (on its mics). */
    public static boolean isInInteraction() {
        return isInMultiRoom();
    }

    /** The prepare page's sale option is not offered: the live already sells, or is restricted. */
    public static boolean isSalesOptionDisabled() {
        return isSaleLive() || isRestrictedLive();
    }

    // ---- What the star's interaction panel asks of the live.
    private static com.zaltatro.fanxing.allinone.watch.mobilelive.user.entity.TopicConfigEntity topicConfig;
    private static boolean selfPortraitStatus;

    /** A live of the normal mode (0); the double-stream studio's mode (1) is the special one. */
    public static boolean isNormalLiveMode() {
        return liveMode == 0;
    }

    public static boolean isSpecialLiveMode() {
        return liveMode == 1;
    }

    /** The logged-in user is the star on air. */
    public static boolean isStarAnchor() {
        return living;
    }

    /** The star's kicks of viewers from the star's live are switched off. */
    public static boolean isKickDisabled() {
        return com.zaltatro.fanxing.allinone.common.constant.ConfigProvider.getInt("star_kick_disabled", 0) == 1;
    }

    /** The star's user id (the logged-in user's). */
    public static long getStarUserId() {
        return com.zaltatro.fanxing.core.common.session.UserSession.getUserId();
    }

    public static String getStarRoomIdText() {
        return String.valueOf(roomId);
    }

    public static boolean isMultiRoomLive() {
        return isInMultiRoom();
    }

    /** A PK of the star's room runs. */
    public static boolean isPkRunning() {
        return isInArtPk();
    }

    public static boolean hasArtPk() {
        return isInArtPk();
    }

    /** The PK without links that the star's room is in, if any. */
    public static com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.entity.NoLinksPkInfo getPkInfo() {
        return noLinksPkInfo;
    }

    /** The star's operations wait while the live is off air. */
    public static boolean isOperationLocked() {
        return !living;
    }

    /** The live is linked with another star's room. */
    public static boolean isInTls() {
        return isLinkMic();
    }

    /** The kucy (virtual star) live. */
    public static boolean isVirtualLive() {
        return isKucyRoom();
    }

    /** The brain entry is kept from a restricted live. */
    public static boolean isBrainBlocked() {
        return isRestrictedLive();
    }

    /** The level of the live's sound emotions: its mode. */
    public static int getEmotionLevel() {
        return getLiveMode();
    }

    public static com.zaltatro.fanxing.allinone.watch.mobilelive.user.entity.TopicConfigEntity getTopicConfig() {
        return topicConfig;
    }

    public static void setTopicConfig(com.zaltatro.fanxing.allinone.watch.mobilelive.user.entity.TopicConfigEntity config) {
        topicConfig = config;
    }

    /** Whether the server offers the star's self portrait (setSelfPortraitStatus). */
    public static boolean isSelfPortraitEnabled() {
        return selfPortraitStatus;
    }

    public static void setSelfPortraitStatus(boolean show) {
        selfPortraitStatus = show;
    }

    // ---- The cover and tag panel (LiveCoverTagDelegate) and the tag's AI recognition.
    private static int liveTagId;
    private static StarOptionalTagEntity selectedTag;
    private static boolean aiOpen;
    private static int aiDiscernType;
    private static boolean coverLocked;
    private static boolean coverWarnDisabled;
    private static boolean alternateLive;

    /** Off air (the prepare page, which keeps its own cover) the panel picks the tag only. */
    public static boolean isTagOnlyMode() {
        return !living;
    }

    /** The cover is set on the single-cover page (as a voice live's is). */
    public static boolean isSingleCoverMode() {
        return isVoiceLive();
    }

    /** The cover, with its big picture, is picked on the cover page. */
    public static boolean isBigCoverMode() {
        return useCoverSelectPage();
    }

    /** The live has a cover and a big cover (both picked on the cover page). */
    public static boolean isDualCoverMode() {
        return isBigCoverMode();
    }

    /** The server's warnings about a refused cover are not shown. */
    public static boolean isCoverWarnDisabled() {
        return coverWarnDisabled;
    }

    /** A live that alternates with another star's (its cover dialog only hides). */
    public static boolean isAlternateLiveMode() {
        return alternateLive;
    }

    public static boolean isAudioLive() {
        return isVoiceLive();
    }

    /** A picked photo does not replace the cover. */
    public static boolean isCoverLocked() {
        return coverLocked;
    }

    /** The live whose tag the star changes: its room. */
    public static long getLiveId() {
        return roomId;
    }

    public static java.util.List<StarOptionalTagEntity> getTagList() {
        return optionalTags;
    }

    public static void setTagList(java.util.List<StarOptionalTagEntity> tags) {
        optionalTags = tags;
    }

    public static java.util.List<StarOptionalTagEntity> getOptionalTagList() {
        return optionalTags;
    }

    /** The tag saved for the live. */
    public static void setLiveTagId(int tagId) {
        liveTagId = tagId;
    }

    public static int getCurrentTagId() {
        return liveTagId;
    }

    public static void setSelectedTag(StarOptionalTagEntity tag) {
        selectedTag = tag;
    }

    /** Whether the server opened the AI recognition of the live's tag. */
    public static void setAiOpen(boolean open) {
        aiOpen = open;
    }

    public static boolean isAiRecognizeEnabled() {
        return aiOpen;
    }

    public static boolean isAiDetectEnabled() {
        return aiOpen;
    }

    /** The kind of the AI recognition (1 dance, 2 instrument, 3, 4 outdoor, 36 guofeng). */
    public static void setAiDiscernType(int type) {
        aiDiscernType = type;
    }

    public static int getAiDetectType() {
        return aiDiscernType;
    }

    /** Neither a live's room is written here nor a viewer's room entered: the input panel sends nothing then. */
    public static boolean isNotInRoom() {
        return isCacheEmpty() && LiveRoomConfig.getRoomId() <= 0;
    }

    /** The room id and the star's id as the statistics events carry them. */
    public static String getRoomIdForStat() {
        return String.valueOf(roomId);
    }

    public static String getStarIdForStat() {
        return String.valueOf(starKugouId);
    }

    /** The hash of the song that the star's live plays (getPlayingSongHash). */
    public static String getCurrentSongHash() {
        return getPlayingSongHash();
    }

    /** The live's tips give way while its screen is cleaned (shouldHideTips). */
    public static boolean isTipsBlocked() {
        return shouldHideTips();
    }

    /** The room's tips are hidden (LiveRoomConfig's tips state): no interaction tip then. */
    public static boolean isInteractTipsBlocked() {
        return com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig.isTipsHidden();
    }
}
