/*
 * Routes live-room state to one of two stores: MobileLiveStaticCache for the star's (anchor) side
 * and LiveRoomConfig for the viewer's side. Some methods pick the store from an isAnchor argument.
 * Others ask LiveRoomConfig.isAnchorMode themselves. A few, such as multi room, talent show and
 * chorus, OR both stores, and a few viewer-only setters return early in anchor mode. The PK
 * helpers find the opposing star by checking whether this side is the PK's master. The panel-lock
 * and sale-gift state is kept in private static fields here.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper;

import android.support.v4.util.LongSparseArray;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.session.UserSession;
import com.zaltatro.fanxing.allinone.common.user.entity.UserEntity2;
import com.zaltatro.fanxing.allinone.common.utils.CollectionUtils;
import com.zaltatro.fanxing.allinone.sdk.main.live.event.GiftTarget;
import com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.entity.ArtPkConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.entity.ArtPkInfo;
import com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.entity.MultiClanPkInfoEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.chaospk.entity.ChaosPkInfo;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.entity.PKChorusInfoEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.entity.multiroom.MicStarBaseInfo;
import com.zaltatro.fanxing.allinone.watch.liveroominone.entity.multiroom.MicStarDetailInfo;
import com.zaltatro.fanxing.allinone.watch.liveroominone.entity.multiroom.TalentShowSocketEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.entity.taskpk.TaskPkDetailVo;
import com.zaltatro.fanxing.allinone.watch.liveroominone.entity.taskpk.TaskPkInfo;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.entity.ReportSongPlayEntity;
import com.zaltatro.fanxing.enterproxy.LiveRoomType;
import com.zaltatro.fanxing.enterproxy.Source;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播间状态获取辅助类，按主播端/观众端从对应的入口类中读写直播间状态
 */
public class RoomStateHelper {

    /**
     * True only when PK info exists and its isMaster is exactly 1; any other value, or no PK,
     * gives false.
     */
    public static boolean isMaster(boolean isAnchor) {
        return getArtPkInfo(isAnchor) != null
                && getArtPkInfo(isAnchor).isMaster == 1;
    }

    /**
     * An effect laid out over the video is not played: the screen is cleaned, or the room no longer
     * shows in the screen mode (full screen or not) that the effect was laid out for.
     */
    public static boolean isEffectBlocked(boolean fullScreen) {
        // Example: an effect laid out for full screen (fullScreen true) is blocked once the room
        // leaves full screen (isFullScreen false), even when the screen is not cleaned.
        return LiveRoomConfig.isClearScreen() || fullScreen != LiveRoomConfig.isFullScreen();
    }

    /** The art PK's card shows in its pk, choose and punish stages. */
    public static boolean isPkCardShowing(boolean isAnchor) {
        ArtPkInfo info = getArtPkInfo(isAnchor);
        // A null stage matches none of the three strings, so it gives false.
        return info != null && ("pk".equals(info.stage) || "choose".equals(info.stage) || "punish".equals(info.stage));
    }

    public static boolean isChaosMaster() {
        // The same rule as isMaster, but for the chaos PK, and always read from the viewer store.
        return getChaosPkInfo()!=null && getChaosPkInfo().isMaster==1;
    }

    /** The id of the room that the viewer is in, 0 outside a room. */
    public static int getRoomId() {
        return LiveRoomConfig.getRoomId();
    }

    /** The kind of the room that the viewer is in (see LiveRoomConfig.getRoomType). */
    public static int getRoomType() {
        return LiveRoomConfig.getRoomType();
    }

    /** The kugou id of the star of the room that the viewer is in, 0 outside a room. */
    public static long getStarKugouId() {
        return LiveRoomConfig.getStarKugouId();
    }

    /** The new fans plate (intimacy icons) shows in the enter lines. */
    public static boolean isNewFansPlateEnabled() {
        return LiveRoomConfig.isNewFansIconStyle();
    }

    /** Nothing in the tree sets this mode: it keeps its default, off. */
    public static boolean isSupportedMode() {
        return false;
    }

    /** The simple room (a partner app) shows no badges or plates in the enter lines. */
    public static boolean isSimpleMode() {
        return LiveRoomConfig.isSimpleMode();
    }

    /** The room's clean screen hides the floating widgets. */
    public static boolean shouldHideWidgets() {
        return LiveRoomConfig.isClearScreen();
    }

    /** The monster game's page that the chat's monster line opens (online config; none: empty). */
    public static String getMonsterUrl() {
        return com.zaltatro.fanxing.allinone.common.constant.ConfigProvider.getString("monster_game_url", "");
    }

    public static int getCurrentRoomId() {
        return LiveRoomConfig.getCurrentRoomId();
    }

    public static long getStarUserId() {
        return LiveRoomConfig.getStarUserId();
    }

    public static String getStarNickName() {
        return LiveRoomConfig.getStarNickName();
    }

    public static String getRoomCode() {
        // The anchor side reads its cache and the viewer side reads the room config, chosen by the
        // current mode rather than by an argument.
        return LiveRoomConfig.isAnchorMode() ? MobileLiveStaticCache.getRoomCode()
                : LiveRoomConfig.getRoomCode();
    }

    /**
     * 获取PK房间中的上报类型
     *
     * @param isAnchor
     * @return
     */
    public static String getReportType(boolean isAnchor) {
        // Without art PK info this falls back to "2"; otherwise it returns the info's report type
        // as decimal text.
        ArtPkInfo artPkInfo = getArtPkInfo(isAnchor);
        if (artPkInfo != null) {
            return String.valueOf(artPkInfo.getReportType());
        } else {
            return "2";
        }
    }

    /**
     * Each setter with isAnchor writes to one store only, so a later getter must be asked for the
     * same side to see the value.
     */
    public static void setStreamId(String streamId, boolean isAnchor) {
        if (isAnchor) {
            MobileLiveStaticCache.setStreamId(streamId);
        } else {
            LiveRoomConfig.setStreamId(streamId);
        }
    }

    /**
     * 是否在PK房间中
     */
    public static boolean isCrossPk(boolean isAnchor) {
        // 跨对内对外PK
        return getArtPkInfo(isAnchor) != null
                && (getArtPkInfo(isAnchor).isCrossPlatfromPk() || getArtPkInfo(isAnchor).isCrossPkInnerPk());
    }

    /**
     * Same result as isCrossPk.
     */
    public static boolean isInCrossPk(boolean isAnchor) {
        return isCrossPk(isAnchor);
    }

    public static boolean isCrossPlatformPk(boolean isAnchor) {
        return getArtPkInfo(isAnchor) != null ? getArtPkInfo(isAnchor).isCrossPlatfromPk() : false;
    }

    public static boolean isCrossPkInnerPk2(boolean isAnchor) {
        return getArtPkInfo(isAnchor) != null ? getArtPkInfo(isAnchor).isCrossPkInnerPk() : false;
    }

    public static boolean isCrossPkSimple2(boolean isAnchor) {
        return getArtPkInfo(isAnchor) != null ? getArtPkInfo(isAnchor).isCrossPkSimple() : false;
    }

    public static int getCrossPkThirdPlat(boolean isAnchor) {
        // -1 whenever isCrossPk is false, even when art PK info exists.
        return isCrossPk(isAnchor) ? getArtPkInfo(isAnchor).getCrossPkThirdplat() : -1;
    }

    public static ArtPkInfo getArtPkInfo(boolean isAnchor) {
        // Every art PK method above and below reads through this selector, and it is called afresh
        // on each use.
        return isAnchor ? MobileLiveStaticCache.getArtPkInfo() : LiveRoomConfig.getArtPkInfo();
    }

    public static ArtPkConfig getArtPkConfig(boolean isAnchor) {
        return isAnchor ? MobileLiveStaticCache.getArtPkConfig() : LiveRoomConfig.getArtPkConfig();
    }

    public static ChaosPkInfo getChaosPkInfo() {
        return LiveRoomConfig.getChaosPkInfo();
    }

    public static long getPeerUserId(boolean isAnchor) {
        if (getArtPkInfo(isAnchor) != null) {
            // The peer is the other star. If this side is master the peer is the competitor,
            // otherwise the master. Example: isMaster 1 returns competitorUserId.
            return isMaster(isAnchor) ? getArtPkInfo(isAnchor).competitorUserId : getArtPkInfo(isAnchor).masterUserId;
        }
        // 0 when there is no PK; the nick name and logo variants return an empty string instead.
        return 0;
    }

    public static long getPeerKugouId(boolean isAnchor) {
        if (getArtPkInfo(isAnchor) != null) {
            return isMaster(isAnchor) ? getArtPkInfo(isAnchor).competitorKugouId : getArtPkInfo(isAnchor).masterKugouId;
        }
        return 0;
    }

    public static String getPeerNickName(boolean isAnchor) {
        if (getArtPkInfo(isAnchor) != null) {
            return isMaster(isAnchor) ? getArtPkInfo(isAnchor).competitorNickName : getArtPkInfo(isAnchor).masterNickName;
        }
        return "";
    }

    public static String getPeerUserLogo(boolean isAnchor) {
        if (getArtPkInfo(isAnchor) != null) {
            return isMaster(isAnchor) ? getArtPkInfo(isAnchor).competitorUserLogo : getArtPkInfo(isAnchor).masterUserLogo;
        }
        return "";
    }

    public static long getChaosPeerUserId() {
        if (getChaosPkInfo() != null) {
            // The same master/competitor swap as getPeerUserId, using the chaos PK's own isMaster
            // flag.
            return isChaosMaster() ? getChaosPkInfo().competitorUserId : getChaosPkInfo().masterUserId;
        }
        return 0;
    }

    public static long getChaosPeerKugouId() {
        if (getChaosPkInfo() != null) {
            return isChaosMaster() ? getChaosPkInfo().competitorKugouId : getChaosPkInfo().masterKugouId;
        }
        return 0;
    }

    public static String getChaosPeerNickName() {
        if (getChaosPkInfo() != null) {
            return isChaosMaster() ? getChaosPkInfo().competitorNickName : getChaosPkInfo().masterNickName;
        }
        return "";
    }

    public static String getChaosPeerUserLogo() {
        if (getChaosPkInfo() != null) {
            return isChaosMaster() ? getChaosPkInfo().competitorUserLogo : getChaosPkInfo().masterUserLogo;
        }
        return "";
    }

    public static boolean isCustomTopicPk(boolean isAnchor) {
        ArtPkInfo pkInfo = getArtPkInfo(isAnchor);
        // Only match type 4 qualifies. A non-empty rule description is enough at any stage.
        // Otherwise a custom or clan topic counts only in the "pk" stage. Example: stage "choose"
        // with a custom topic and no rule description gives false.
        if (pkInfo != null && pkInfo.matchType == 4) {
            if (!TextUtils.isEmpty(pkInfo.mGameRuleDesc)) {//玩法介绍
                return true;
            }
            if (TextUtils.equals("pk", pkInfo.stage) && (!TextUtils.isEmpty(pkInfo.mCustomTopic)
                    || !TextUtils.isEmpty(pkInfo.mClanPkTopic))) {// 选题环节
                return true;
            }
        }
        return false;
    }

    /** A plain live room: a room is open and it is neither a party room nor an external (kugou) live. */
    public static boolean isPureLiveRoom() {
        return LiveRoomConfig.isEnabled() && !LiveRoomConfig.isPartyRoom() && !LiveRoomConfig.isKugouLive();
    }

    public static boolean isFansTeamEnabled() {
        // Same result as isFansClubOpen.
        return isFansClubOpen();
    }

    /** The room's star runs a fans club: the room's fans info came. */
    public static boolean isFansClubOpen() {
        return LiveRoomConfig.getFansInfo() != null;
    }

    public static boolean isVoiceRoom() {
        // Picks the store from the current mode.
        return LiveRoomConfig.isAnchorMode() ? MobileLiveStaticCache.isVoiceRoom() : LiveRoomConfig.isVoiceRoom();
    }

    public static boolean isAudioOnly() {
        // The anchor side asks LiveRoomTypeHelper instead of its cache.
        return LiveRoomConfig.isAnchorMode() ? LiveRoomTypeHelper.isAudioOnly() : LiveRoomConfig.isAudioOnly();
    }

    public static boolean isVideoLive() {
        // True for a voice room that is not audio-only; a room that is not a voice room is never
        // video live here.
        return isVoiceRoom() && !isAudioOnly();
    }

    /**
     * 观众端专用状态，主播端固定为 false
     */
    public static boolean isSpecialViewerMode() {
        return LiveRoomConfig.isAnchorMode() ? false : LiveRoomConfig.isSpecialViewerMode();
    }

    public static boolean isStandardVideoMode() {
        // In anchor mode the special-viewer check is always false, so only audio-only decides.
        return !isAudioOnly() && !isSpecialViewerMode();
    }

    /**
     * 获取房间virtualId
     *
     * @return
     */
    public static String getRoomLabel() {
        return LiveRoomConfig.isAnchorMode() ? MobileLiveStaticCache.getRoomLabel() : LiveRoomConfig.getRoomLabel();
    }

    /**
     * 获取直播间房间号（读者都把它当作房间 id）
     *
     * @return
     */
    public static int getOnlineCount() {
        // Picks the store from the current mode.
        return LiveRoomConfig.isAnchorMode() ? MobileLiveStaticCache.getOnlineCount() : LiveRoomConfig.getOnlineCount();
    }

    /**
     * 设置直播间房间号
     */
    public static void setOnlineCount(int onlineCount) {
        // In anchor mode this returns without writing, so only the viewer store takes the count.
        if (LiveRoomConfig.isAnchorMode()) {
            return;
        }
        LiveRoomConfig.setOnlineCount(onlineCount);
    }

    public static void setLiveFlagAlt(boolean liveFlag) {
        if (LiveRoomConfig.isAnchorMode()) return;
        LiveRoomConfig.setLiveFlagAlt(liveFlag);
    }

    public static void setLiveFlag(boolean liveFlag) {
        if (LiveRoomConfig.isAnchorMode()) return;
        LiveRoomConfig.setLiveFlag(liveFlag);
    }

    public static boolean isRoomFlagOn() {
        // Always false in anchor mode, whatever the viewer store holds.
        if (LiveRoomConfig.isAnchorMode()) return false;
        return LiveRoomConfig.isRoomFlagOn();
    }

    public static boolean isInMultiRoom() {
        // True if either store says so, whatever the current mode.
        return LiveRoomConfig.isInMultiRoom() || MobileLiveStaticCache.isInMultiRoom();
    }

    public static void setClanPkInfo(MultiClanPkInfoEntity entity, boolean isAnchor) {
        if (isAnchor) {
            MobileLiveStaticCache.setClanPkInfo(entity);
        } else {
            LiveRoomConfig.setClanPkInfo(entity);
        }
    }

    /** A PK of several stars (clan PK) is on in the room of the current side. */
    public static boolean isInMultiPk() {
        // Takes the side from the current mode rather than from an argument.
        return getClanPkInfo(LiveRoomConfig.isAnchorMode()) != null;
    }

    public static MultiClanPkInfoEntity getClanPkInfo(boolean isAnchor) {
        return isAnchor ? MobileLiveStaticCache.getClanPkInfo() : LiveRoomConfig.getClanPkInfo();
    }

    public static boolean isClanPkMember(long kugouId, boolean isAnchor) {
        MultiClanPkInfoEntity clanPkInfo = getClanPkInfo(isAnchor);
        // No info, or an empty place list, means no member.
        if (clanPkInfo == null || CollectionUtils.isEmpty(clanPkInfo.getClanPkPlaceVOS())) {
            return false;
        }
        for (MultiClanPkInfoEntity.ClanPkPlaceInfo vo : clanPkInfo.getClanPkPlaceVOS()) {
            // Null entries are skipped, and the scan stops at the first matching kugou id.
            if (vo != null && vo.getKugouId() == kugouId) {
                return true;
            }
        }
        return false;
    }

    public static void setRoomState(int state, boolean isAnchor) {
        if (isAnchor) {
            MobileLiveStaticCache.setRoomState(state);
        } else {
            LiveRoomConfig.setRoomState(state);
        }
    }

    public static int getRoomState(boolean isAnchor) {
        return isAnchor ? MobileLiveStaticCache.getRoomState() : LiveRoomConfig.getRoomState();
    }

    public static void setClanPkInfoAlt(MultiClanPkInfoEntity entity, boolean isAnchor) {
        if (isAnchor) {
            MobileLiveStaticCache.setClanPkInfoAlt(entity);
        } else {
            LiveRoomConfig.setClanPkInfoAlt(entity);
        }
    }

    public static MultiClanPkInfoEntity getClanPkInfoAlt(boolean isAnchor) {
        return isAnchor ? MobileLiveStaticCache.getClanPkInfoAlt() : LiveRoomConfig.getClanPkInfoAlt();
    }

    public static boolean isTalentShow() {
        // True if either store says so.
        return LiveRoomConfig.isTalentShow() || MobileLiveStaticCache.isTalentShow();
    }

    public static TalentShowSocketEntity getTalentShowInfo(boolean isAnchor) {
        return isAnchor ? MobileLiveStaticCache.getTalentShowInfo() : LiveRoomConfig.getTalentShowInfo();
    }

    public static boolean isMicStar(long kugouId, boolean isAnchor) {
        TalentShowSocketEntity entity = getTalentShowInfo(isAnchor);
        // No show info, or an empty mic-star list, means no mic star.
        if (entity == null || CollectionUtils.isEmpty(entity.micStarList)) {
            return false;
        }
        for (MicStarBaseInfo micStarInfo : entity.micStarList) {
            // Null entries are skipped, and the scan stops at the first match.
            if (micStarInfo != null && micStarInfo.kugouId == kugouId) {
                return true;
            }
        }
        return false;
    }

    public static void setMicStarMap(boolean isAnchor, LongSparseArray<MicStarDetailInfo> micStarMap) {
        if (isAnchor) {
            MobileLiveStaticCache.setMicStarMap(micStarMap);
        } else {
            LiveRoomConfig.setMicStarMap(micStarMap);
        }
    }

    public static void setTaskPkInfo(TaskPkInfo taskPkInfo, boolean isAnchor) {
        if (isAnchor) {
            MobileLiveStaticCache.setTaskPkInfo(taskPkInfo);
        } else {
            LiveRoomConfig.setTaskPkInfo(taskPkInfo);
        }
    }

    public static TaskPkInfo getTaskPkInfo(boolean isAnchor) {
        return isAnchor ? MobileLiveStaticCache.getTaskPkInfo() : LiveRoomConfig.getTaskPkInfo();
    }

    public static int getTaskGiftId(boolean isAnchor) {
        TaskPkInfo taskPkInfo = getTaskPkInfo(isAnchor);
        // Without task PK info or a current task the list stays empty and the result is 0.
        TaskPkDetailVo currentTask = taskPkInfo != null ? taskPkInfo.currentTask : null;
        List<Integer> giftIdList = new ArrayList<>();
        if (currentTask != null && !TextUtils.isEmpty(currentTask.giftIdList)) {
            // The ids are comma-separated decimal text.
            String[] ids = currentTask.giftIdList.split(",");
            if (ids != null && ids.length > 0) {
                for (String id : ids) {
                    try {
                        // A token that fails to parse, such as an empty one from "12,,15", one
                        // padded with spaces, or one too large for an int, is skipped and its
                        // stack trace is printed.
                        giftIdList.add(Integer.parseInt(id));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // Only the first parsed id is used. Example: "x,12,15" returns 12, and a list with no
        // valid id returns 0.
        return giftIdList.isEmpty() ? 0 : giftIdList.get(0);
    }

    public static LongSparseArray<MicStarDetailInfo> getMicStarMap(boolean isAnchor) {
        return isAnchor ? MobileLiveStaticCache.getMicStarMap() : LiveRoomConfig.getMicStarMap();
    }

    public static void setGiftTarget(GiftTarget giftTarget, boolean isAnchor) {
        if (isAnchor) {
            MobileLiveStaticCache.setGiftTarget(giftTarget);
        } else {
            LiveRoomConfig.setGiftTarget(giftTarget);
        }
    }

    public static GiftTarget getGiftTarget(boolean isAnchor) {
        return isAnchor ? MobileLiveStaticCache.getGiftTarget() : LiveRoomConfig.getGiftTarget();
    }

    public static void setGiftTargetAlt(GiftTarget giftTarget, boolean isAnchor) {
        if (isAnchor) {
            MobileLiveStaticCache.setGiftTargetAlt(giftTarget);
        } else {
            LiveRoomConfig.setGiftTargetAlt(giftTarget);
        }
    }

    public static GiftTarget getGiftTargetAlt(boolean isAnchor) {
        return isAnchor ? MobileLiveStaticCache.getGiftTargetAlt() : LiveRoomConfig.getGiftTargetAlt();
    }

    public static long getUserId() {
        // Picks the store from the current mode.
        return LiveRoomConfig.isAnchorMode() ? MobileLiveStaticCache.getUserId() : LiveRoomConfig.getUserId();
    }

    /** Where the viewer entered the room from. */
    public static Source getSource() {
        return LiveRoomConfig.getSource();
    }

    /** The logged-in user's own kugou id and avatar (null without user info), in the star's room or a viewer's. */
    public static long getMyKugouId() {
        // Comes from the session on both sides, unlike getSelfKugouId, which reads the room config
        // on the viewer side.
        return UserSession.getKugouId();
    }

    public static String getMyUserLogo() {
        UserEntity2 user = UserSession.getUserInfo();
        // Null when the session has no user info.
        return user == null ? null : user.getUserLogo();
    }

    /** The room's panels take no tap from a viewer; nothing of the tree locks them yet. */
    private static boolean panelLocked;

    public static boolean isPanelLocked() {
        return panelLocked;
    }

    public static long getCurrentKugouId() {
        // Same result as getSelfKugouId.
        return getSelfKugouId();
    }

    public static long getSelfKugouId() {
        // The anchor side reads the logged-in session, and the viewer side reads the room config.
        return LiveRoomConfig.isAnchorMode() ? UserSession.getKugouId() : LiveRoomConfig.getKugouId();
    }

    public static void setMuteFlag(boolean isMute, boolean isAnchor) {
        if (isAnchor) {
            MobileLiveStaticCache.setMuteFlag(isMute);
        } else {
            LiveRoomConfig.setMuteFlag(isMute);
        }
    }

    public static String getAvatarUrl() {
        // Gives the same result as getUserLogo2: in anchor mode the session user's logo (null
        // without user info), otherwise the room config's logo.
        return LiveRoomConfig.isAnchorMode() ? getMyUserLogo() : LiveRoomConfig.getUserLogo();
    }

    public static String getUserLogo2() {
        if (LiveRoomConfig.isAnchorMode()) {
            UserEntity2 userEntity2 = UserSession.getUserInfo();
            return userEntity2 == null ? null : userEntity2.getUserLogo();
        } else {
            return LiveRoomConfig.getUserLogo();
        }
    }

    public static String getNickName() {
        // The anchor side reads the session, and the viewer side reads the room config.
        return LiveRoomConfig.isAnchorMode() ? UserSession.getNickName() : LiveRoomConfig.getNickName();
    }

    public static LiveRoomType getLiveRoomType() {
        // In anchor mode this always returns PC, whatever the room is.
        return LiveRoomConfig.isAnchorMode() ? LiveRoomType.PC : LiveRoomConfig.getLiveRoomType();
    }

    public static boolean isRoomActive() {
        // Picks the store from the current mode.
        return LiveRoomConfig.isAnchorMode() ? MobileLiveStaticCache.isRoomActive() : LiveRoomConfig.isRoomActive();
    }

    public static ReportSongPlayEntity getSongPlay() {
        return LiveRoomConfig.isAnchorMode() ? MobileLiveStaticCache.getSongPlay() : LiveRoomConfig.getSongPlay();
    }

    public static void setSongPlay(ReportSongPlayEntity entity, boolean isAnchor) {
        if (isAnchor) {
            MobileLiveStaticCache.setSongPlay(entity);
        } else {
            LiveRoomConfig.setSongPlay(entity);
        }
    }

    public static String getStreamId() {
        return LiveRoomConfig.isAnchorMode() ? MobileLiveStaticCache.getStreamId() : LiveRoomConfig.getStreamId();
    }

    public static void setRoomTag(String roomTag, boolean isAnchor) {
        if (isAnchor) {
            MobileLiveStaticCache.setRoomTag(roomTag);
        } else {
            LiveRoomConfig.setRoomTag(roomTag);
        }
    }

    /********** 合唱相关方法 *****************************************************************************************************************************/

    /**
     * 是否在合唱中
     *
     * @return {@code true} 在合唱中， {@code false} 非合唱状态
     */
    public static boolean isChorusActive() {
        // True if either store reports a chorus, whatever the current mode.
        return LiveRoomConfig.isChorusActive() || MobileLiveStaticCache.isChorusActive();
    }


    /******** 合唱中 PK 带过来 合唱信息相关方法 *************************************************************************************************************/

    /**
     * 设置合唱PK信息，仅观众端保存
     *
     * @param info
     * @param isAnchor
     */
    public static void setChorusInfo(PKChorusInfoEntity info, boolean isAnchor) {
        // The anchor side writes nothing, which matches getChorusInfo returning null for it.
        if (!isAnchor) {
            LiveRoomConfig.setChorusInfo(info);
        }
    }

    /**
     * 获取合唱PK信息，主播端固定返回 null
     *
     * @param isAnchor
     * @return
     */
    public static PKChorusInfoEntity getChorusInfo(boolean isAnchor) {
        if (isAnchor) {
            return null;
        } else {
            return LiveRoomConfig.getChorusInfo();
        }
    }


    /** A gift on sale in the room (the viewer's or, isAnchor, the star's side); null without one. */
    private static Object saleGift;
    private static int saleGiftCount;

    /** The room star's kugou id (the star's own in anchor mode). */
    public static long getKugouId() {
        // Picks the store from the current mode.
        return LiveRoomConfig.isAnchorMode() ? MobileLiveStaticCache.getKugouId() : LiveRoomConfig.getKugouId();
    }

    public static boolean isGiftOnSale() {
        // Both conditions must hold: a gift with a count of 0 or less is not on sale.
        return saleGift != null && saleGiftCount > 0;
    }

    public static Object getSaleGift(boolean isAnchor) {
        // isAnchor is not read, so both sides get the same field; getSaleGiftCount works the same
        // way.
        return saleGift;
    }

    public static int getSaleGiftCount(boolean isAnchor) {
        return saleGiftCount;
    }
}
