/*
 * Sends statistics events when the user enters and leaves a live room, either from a list or by
 * sliding, plus broadcast variants of both. Static flags pair each enter event with at most one
 * matching exit: an enter method arms a flag, and the exit wrapper sends only if that flag is set
 * and then clears it. Context carried from enter to exit lives in shared static fields: a
 * list-click record moves from currentEnterRecord to currentExitRecord, and slide exits reuse the
 * saved slide-enter entity. Each event serialises an entity into a p3 JSON string with quotes
 * escaped as \" and sends it with the recommendation JSON (p2), anchor id, room id and follow
 * state through StatisticsTracker.onEvent. A list enter is sent only while one of two persisted
 * switches is on, and sending it turns both off.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.bi;

import android.app.Application;
import android.os.SystemClock;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.adapter.AdapterConfig;
import com.zaltatro.fanxing.allinone.common.base.AppContext;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.constant.AppConfig;
import com.zaltatro.fanxing.allinone.common.constant.AppConfig2;
import com.zaltatro.fanxing.allinone.common.constant.LoginChecker;
import com.zaltatro.fanxing.allinone.common.tracker.StatisticsTracker;
import com.zaltatro.fanxing.allinone.common.statistics.FAStatisticsKey;
import com.zaltatro.fanxing.allinone.common.utils.SpUtils;
import com.zaltatro.fanxing.allinone.json.JsonFieldHelper;
import com.zaltatro.fanxing.allinone.watch.category.entity.LiveTitleEntity;
import com.zaltatro.fanxing.allinone.watch.kumao.KuMaoLiveRoomProtocol;
import com.zaltatro.fanxing.allinone.watch.liveroominone.bi.entity.BaseBiEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.bi.entity.EnterRoomBiEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.bi.entity.ExitRoomBiEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.bi.entity.SlideEnterRoomBiEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.bi.entity.SlideExitRoomBiEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.bi.extra.RoomEnterExtra;
import com.zaltatro.fanxing.allinone.watch.liveroominone.bi.extra.BaseRoomBiExtra;
import com.zaltatro.fanxing.allinone.watch.liveroominone.bi.extra.RoomExitExtra;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.enterproxy.Source;
import com.zaltatro.fanxing.entity.MobileLiveRoomListItemEntity;
import com.zaltatro.fanxing.media.ILiveRoomListEntity;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RoomEnterExitReporter {
    public static final String TAG = RoomEnterExitReporter.class.getSimpleName();
    /**
     * Set only by setSlideEnterSource and kept until its next call, so every later slide enter and
     * exit adds them to p3 as scroll_entry_id and scroll_room_id.
     */
    public static Source slideEnterSource;
    public static long slideEnterRoomId;
    /**
     * Set by reportEnterRoom and consumed by onRoomExit; reportBroadcastEnter moves its value into
     * broadcastEnterPending instead.
     */
    private static boolean enterPending = false;
    /**
     * Set by reportSlideEnter and consumed by onSlideExit; reportScrollBroadcastEnter clears it so
     * the plain slide exit is not sent.
     */
    private static boolean slideEnterPending = false;
    /**
     * Armed by setPendingEnterTag and consumed once by reportPendingDuration.
     */
    private static boolean exitDurationPending = false;
    /**
     * These three list values are what slide events report for category, sub-category and page
     * type; restoreLastListParams overwrites them from preferences and resetLastListParams puts
     * back these defaults.
     */
    private static String lastListCategoryId = "other";
    private static String lastListSubCategoryId = (String) null;
    private static String lastListPageType = "other";
    /**
     * Holds the p2 recommendation JSON of the latest enter event and is set back to "" by each
     * exit report.
     */
    public static String lastListParam = "";
    /**
     * Only tested for being non-empty; reportDuration sets it to null once a duration has been
     * recorded.
     */
    private static String pendingEnterTag = "";
    /**
     * Saved by reportSlideEnter so reportSlideExit can repeat its category, page type and cast
     * fields.
     */
    private static SlideEnterRoomBiEntity lastSlideEnterEntity;
    /**
     * When set with a non-empty cid, reportEnterRoom takes category and index data from this
     * record instead of the room; it then moves a copy to currentExitRecord, which reportRoomExit
     * uses and clears.
     */
    public static RoomEntryRecord currentEnterRecord = null;
    public static RoomEntryRecord currentExitRecord = null;
    /**
     * Armed from enterPending by reportBroadcastEnter and consumed by reportBroadcastExit; the
     * next field plays the same role for scroll broadcast events.
     */
    private static boolean broadcastEnterPending = false;
    private static boolean scrollBroadcastEnterPending = false;

    /**
     * The result is already escaped for embedding, e.g. an experiment name x gives
     * {\"expname\":\"x\"}; a null name is concatenated as the text null.
     */
    public static String buildExpNameParam() {
        return "{\\\"expname\\\":\\\"" + AppConfig.getExpName() + "\\\"}";
    }

    /**
     * Turns each \" back into a plain quote, parses the result, adds the field, serialises and
     * escapes the quotes again. Example: {\"a\":\"1\"} with shp_shape and 2 becomes an escaped
     * object that also holds \"shp_shape\":\"2\". An empty or null src starts from an empty
     * object; if parsing fails, src is returned unchanged.
     */
    public static String putJsonField(String src, String key, String value) {
        try {
            JSONObject obj;
            if (!TextUtils.isEmpty(src)) {
                String json2 = src.replace("\\\"", "\"");
                obj = new JSONObject(json2);
            } else {
                obj = new JSONObject();
            }
            obj.put(key, value);
            src = obj.toString();
            return src.replace("\"", "\\\"");
        } catch (Exception e) {
            e.printStackTrace();
            return src;
        }
    }

    /**
     * A null json gives "", and every double quote becomes \" so the text can sit inside another
     * JSON string.
     */
    public static String escapeJson(String key, String json) {
        if (json == null) {
            json = "";
        }
        return json.replace("\"", "\\\"");
    }

    /**
     * The current list item's recommendation JSON wins when it is non-empty; otherwise the
     * entity's own is used. A null entity gives "".
     */
    private static String getRecomJson(String eventId, ILiveRoomListEntity entity) {
        if (entity == null) {
            return "";
        }
        MobileLiveRoomListItemEntity currentListItem = entity.getCurrent();
        if (currentListItem != null && !TextUtils.isEmpty(currentListItem.getRecomJson())) {
            return escapeJson(eventId, currentListItem.getRecomJson());
        }
        return escapeJson(eventId, entity.getRecomJson());
    }

    /**
     * Serialises through JsonFieldHelper and escapes quotes the same way escapeJson does.
     */
    public static String toEscapedJson(String key, Object obj) {
        String json = JsonFieldHelper.toJson(obj);
        return json.replace("\"", "\\\"");
    }

    /**
     * source must be non-null, since the debug line calls getDesc on it.
     */
    public static void setSlideEnterSource(Source source, long roomId) {
        slideEnterSource = source;
        slideEnterRoomId = roomId;
        Logger.debug(TAG, "setSlideEnterRoomSource: " + roomId + " " + source.getDesc());
    }

    public static void reportEnterRoom(ILiveRoomListEntity room, RoomEnterExtra extra) {
        Map hashMap;
        // A report needs a category id from either the room or currentEnterRecord; without one the
        // method returns before any state changes. A null room is accepted only when the record
        // has a cid.
        if (room != null) {
            if (room.getBiCategoryId() != null) {
            } else if (currentEnterRecord != null && !TextUtils.isEmpty(currentEnterRecord.cid)) {
            } else {
                return;
            }
        } else if (currentEnterRecord == null || TextUtils.isEmpty(currentEnterRecord.cid)) {
            return;
        }
        // One of the two persisted switches must be on; both are turned off at the end, so each
        // enabling allows a single list-enter event.
        if (!(SpUtils.get(AppContext.getApplication(), "sp_bi_enter_exit_room", Boolean.valueOf(false)).booleanValue() || SpUtils.get(AppContext.getApplication(), "sp_bi_offline_enter_exit_room", Boolean.valueOf(false)).booleanValue())) {
            return;
        }
        EnterRoomBiEntity enterRoomBiEntity = new EnterRoomBiEntity();
        // The from-page fields always come from the room, including on the record branch.
        if (room != null) {
            enterRoomBiEntity.setFromCid(room.getFromCid());
            enterRoomBiEntity.setFromSubCid(room.getFromSubCid());
            enterRoomBiEntity.setFromPageListType(room.getFromPageListType());
        }
        // A caller-supplied event id replaces the default, which also decides whether protocol
        // params are appended further down.
        String eventId = TextUtils.isEmpty(extra.getEventId()) ? "fx_listpg_rm_enter_room" : extra.getEventId();
        String biParams = buildExpNameParam();
        // A shape is reported only for category 31003, checked on the record when one exists and
        // on the room otherwise; it is "1" or "2" depending on AppConfig2.isNewShape. Example: no
        // record, room id "31003", new shape on, gives "2"; any other category gives "" and no
        // shp_shape field.
        String categoryShap = (currentEnterRecord == null || !currentEnterRecord.cid.equals(String.valueOf(31003))) ? (currentEnterRecord != null || room.getBiCategoryId() == null || !room.getBiCategoryId().equals(String.valueOf(31003))) ? "" : !AppConfig2.isNewShape() ? "1" : "2" : !AppConfig2.isNewShape() ? "1" : "2";
        String recomJson;
        // Record branch: right icon is blank and p2 comes from the record's extra, or "" without
        // one. The record is copied into currentExitRecord and then cleared, so the exit reports
        // the same context and a later enter cannot reuse it.
        if (currentEnterRecord != null) {
            List leftTagList = currentEnterRecord.leftTagList != null ? currentEnterRecord.leftTagList : Collections.emptyList();
            enterRoomBiEntity.setCid(currentEnterRecord.cid);
            if (!TextUtils.isEmpty(currentEnterRecord.subCid)) {
                enterRoomBiEntity.setSubCid(currentEnterRecord.subCid);
            }
            enterRoomBiEntity.setRoomIndex(currentEnterRecord.roomIndex);
            enterRoomBiEntity.setLeftTag(TextUtils.join(",", leftTagList));
            enterRoomBiEntity.setRightIcon("");
            if (currentEnterRecord.roomExtra != null) {
                enterRoomBiEntity.setListPageType(currentEnterRecord.roomExtra.getListPageType());
                enterRoomBiEntity.setLiveCast(currentEnterRecord.roomExtra.getLiveCast());
                enterRoomBiEntity.setRoomCast(currentEnterRecord.roomExtra.getRoomCast());
                recomJson = escapeJson(eventId, currentEnterRecord.roomExtra.getRecomJson());
                enterRoomBiEntity.setShortvideo(currentEnterRecord.roomExtra.getShortvideo());
            } else {
                recomJson = "";
            }
            // On this branch a missing PK state defaults to false, unlike the room branch below.
            if (extra.getIsPk() == null) {
                extra.setIsPk(Boolean.valueOf(false));
            }
            enterRoomBiEntity.setIsPk(extra.getIsPk().booleanValue() ? 1 : 0);
            currentExitRecord = currentEnterRecord.copy();
            currentEnterRecord = null;
        } else {
            // Room branch: category ids go through normalizeCategoryId, and the enter position
            // fills both room index and general index.
            List leftTagList2 = room.getLeftTagNameList() != null ? room.getLeftTagNameList() : Collections.emptyList();
            List rightIconList2 = room.getRightIconList() != null ? room.getRightIconList() : Collections.emptyList();
            enterRoomBiEntity.setCid(normalizeCategoryId(room.getBiCategoryId()));
            if (!TextUtils.isEmpty(room.getBiSubCategoryId())) {
                enterRoomBiEntity.setSubCid(normalizeCategoryId(room.getBiSubCategoryId()));
            }
            enterRoomBiEntity.setListPageType(room.getListPageType());
            enterRoomBiEntity.setRoomIndex(room.getEnterRoomPosition());
            enterRoomBiEntity.setGeneralIndex(room.getEnterRoomPosition());
            enterRoomBiEntity.setRecommendIdx(room.getRecommendIdx());
            enterRoomBiEntity.setLeftTag(TextUtils.join(",", leftTagList2));
            enterRoomBiEntity.setRightIcon(TextUtils.join(",", rightIconList2));
            enterRoomBiEntity.setLeftBottomTag(room.getLeftBottomTag());
            enterRoomBiEntity.setPersonNumConfig(AppConfig2.getPersonNumConfig());
            enterRoomBiEntity.setLiveCast(room.getLiveCast());
            enterRoomBiEntity.setRoomCast(room.getRoomCast());
            enterRoomBiEntity.setShortvideo(room.getShortvideo());
            if (AdapterConfig.isEnterGuideEnabled()) {
                enterRoomBiEntity.setIsEnterGuide(room.getIsEnterGuide());
            }
            // Without a caller value, PK is inferred from whether the right-icon list contains
            // "1"; the inferred value is written back into extra.
            if (extra.getIsPk() == null) {
                extra.setIsPk(Boolean.valueOf(rightIconList2.contains("1")));
            }
            enterRoomBiEntity.setIsPk(extra.getIsPk().booleanValue() ? 1 : 0);
            recomJson = getRecomJson(eventId, room);
            if (room.getConfigExtra() != null) {
                enterRoomBiEntity.setEntryFrom(room.getConfigExtra().getEntryFrom());
            }
            // Cleared so the matching exit builds its fields from the room instead of a stale
            // record.
            currentExitRecord = null;
        }
        // In replay rooms, PK replay is 1 only for the KAN_MAIN and KAN_MAIN_OUT enter sources,
        // and both dance replay and replay video are 1 only for a time-mach room.
        if (LiveRoomConfig.isReplayRoom()) {
            enterRoomBiEntity.setIsPkReplay(LiveRoomConfig.getEnterSource() != Source.KAN_MAIN_OUT
                    && LiveRoomConfig.getEnterSource() != Source.KAN_MAIN ? 0 : 1);
            boolean isTimeMach = (room != null && room.isTimeMach());
            enterRoomBiEntity.setIsDanceReplay(isTimeMach ? 1 : 0);
            enterRoomBiEntity.setIsReplayVideo(!(room != null && room.isTimeMach()) ? 0 : 1);
        }
        if (room != null) {
            enterRoomBiEntity.setIsAuto(room.getIsAuto());
        }
        enterRoomBiEntity.setSid(LiveRoomConfig.getSid());
        enterRoomBiEntity.setInsertStatus(room != null ? room.getInsertStatus() : 0);
        enterRoomBiEntity.setClientAb(getClientAb());
        // Title fields are added only when the room being entered is the one LiveRoomConfig
        // currently holds.
        if (room != null && room.getEnterRoomId() == LiveRoomConfig.getRoomId()) {
            LiveTitleEntity mLiveTitle = LiveRoomConfig.getLiveTitle();
            if (mLiveTitle != null) {
                enterRoomBiEntity.setLiveroom_title(mLiveTitle.getTitle());
                enterRoomBiEntity.setLiveroom_title_type(mLiveTitle.getTitleType());
            }
        }
        // p3 is serialised after every setter above, so setters added later must come before this
        // line.
        String p3Param = toEscapedJson(eventId, enterRoomBiEntity);
        if (!TextUtils.isEmpty(categoryShap)) {
            p3Param = putJsonField(p3Param, "shp_shape", categoryShap);
        }
        Map hashMap2 = new HashMap();
        hashMap2.put("p2", recomJson);
        hashMap2.put("p3", p3Param);
        hashMap2.put("aid", String.valueOf(LiveRoomConfig.getAnchorId()));
        hashMap2.put("rid", String.valueOf(LiveRoomConfig.getRoomId()));
        hashMap2.put("isfl", LiveRoomConfig.isFollowed() ? "1" : "0");
        // Protocol params are appended only under the default event id, so caller-supplied ids
        // such as the broadcast one send the plain map.
        if (!TextUtils.isEmpty(eventId) && "fx_listpg_rm_enter_room".equals(eventId)) {
            hashMap = KuMaoLiveRoomProtocol.appendProtocolParams(KuMaoLiveRoomProtocol.currentState(), hashMap2);
        } else {
            hashMap = hashMap2;
        }
        if (Logger.debugEnabled) {
            String str2 = TAG;
            StringBuilder sb = new StringBuilder();
            sb.append("列表进房：p2 = ");
            sb.append(recomJson);
            sb.append(", param = ");
            sb.append(hashMap);
            Logger.debug(str2, sb.toString());
        }
        StatisticsTracker.onEvent(AppContext.getApplication(), eventId, biParams, recomJson, hashMap);
        // After sending, the enter is recorded as pending for onRoomExit and both switches are
        // turned off.
        lastListParam = recomJson;
        BiRoomHolder.curBiEntity = enterRoomBiEntity;
        enterPending = true;
        setEnterExitEnabled(false);
        setOfflineEnterExitEnabled(false);
    }

    /**
     * Arms a single duration report; reportDuration needs a non-empty tag to record anything.
     */
    public static void setPendingEnterTag(String eventEnterTag) {
        exitDurationPending = true;
        pendingEnterTag = eventEnterTag;
    }

    /**
     * Sends at most one exit per armed enter; the flag is cleared even when reportRoomExit returns
     * without sending.
     */
    public static void onRoomExit(ILiveRoomListEntity enterRoom, RoomExitExtra extra) {
        if (!enterPending) {
            return;
        }
        reportRoomExit(enterRoom, extra);
        enterPending = false;
    }

    private static String getClientAb() {
        return AppConfig2.getClientAb();
    }

    /**
     * Mirrors reportEnterRoom but reads currentExitRecord and needs no persisted switch.
     */
    private static void reportRoomExit(ILiveRoomListEntity enterRoom, RoomExitExtra extra) {
        String recomJson;
        Map hashMap;
        // Needs either a room with a category id or an exit record with a cid; enterRoom may be
        // null only in the second case.
        if (enterRoom == null || enterRoom.getBiCategoryId() == null) {
            if (currentExitRecord == null || TextUtils.isEmpty(currentExitRecord.cid)) {
                return;
            }
        }
        ExitRoomBiEntity exitRoom = new ExitRoomBiEntity();
        String eventId = TextUtils.isEmpty(extra.getEventId()) ? "fx_listpg_rm_exit_room" : extra.getEventId();
        String biParams = buildExpNameParam();
        // Same 31003 shape rule as the enter report, checked on the exit record first.
        String categoryShap = (currentExitRecord == null || !currentExitRecord.cid.equals(String.valueOf(31003))) ? (currentExitRecord != null || enterRoom.getBiCategoryId() == null || !enterRoom.getBiCategoryId().equals(String.valueOf(31003))) ? "" : !AppConfig2.isNewShape() ? "1" : "2" : !AppConfig2.isNewShape() ? "1" : "2";
        // The record is used once and cleared here; from-page fields are not set on this branch.
        if (currentExitRecord != null) {
            List leftTagList = currentExitRecord.leftTagList != null ? currentExitRecord.leftTagList : Collections.emptyList();
            exitRoom.setCid(currentExitRecord.cid);
            if (!TextUtils.isEmpty(currentExitRecord.subCid)) {
                exitRoom.setSubCid(currentExitRecord.subCid);
            }
            exitRoom.setRoomIndex(currentExitRecord.roomIndex);
            exitRoom.setLeftTag(TextUtils.join(",", leftTagList));
            exitRoom.setRightIcon("");
            if (currentExitRecord.roomExtra != null) {
                exitRoom.setListPageType(currentExitRecord.roomExtra.getListPageType());
                exitRoom.setLiveCast(currentExitRecord.roomExtra.getLiveCast());
                exitRoom.setRoomCast(currentExitRecord.roomExtra.getRoomCast());
                recomJson = escapeJson(eventId, currentExitRecord.roomExtra.getRecomJson());
                exitRoom.setShortvideo(currentExitRecord.roomExtra.getShortvideo());
            } else {
                recomJson = "";
            }
            currentExitRecord = null;
        } else {
            List leftTagList2 = enterRoom.getLeftTagNameList() != null ? enterRoom.getLeftTagNameList() : Collections.emptyList();
            List rightIconList2 = enterRoom.getRightIconList() != null ? enterRoom.getRightIconList() : Collections.emptyList();
            exitRoom.setCid(normalizeCategoryId(enterRoom.getBiCategoryId()));
            if (!TextUtils.isEmpty(enterRoom.getBiSubCategoryId())) {
                exitRoom.setSubCid(normalizeCategoryId(enterRoom.getBiSubCategoryId()));
            }
            exitRoom.setListPageType(enterRoom.getListPageType());
            exitRoom.setRoomIndex(enterRoom.getEnterRoomPosition());
            exitRoom.setGeneralIndex(enterRoom.getEnterRoomPosition());
            exitRoom.setRecommendIdx(enterRoom.getRecommendIdx());
            exitRoom.setLeftTag(TextUtils.join(",", leftTagList2));
            exitRoom.setRightIcon(TextUtils.join(",", rightIconList2));
            exitRoom.setLeftBottomTag(enterRoom.getLeftBottomTag());
            exitRoom.setPersonNumConfig(AppConfig2.getPersonNumConfig());
            exitRoom.setLiveCast(enterRoom.getLiveCast());
            exitRoom.setRoomCast(enterRoom.getRoomCast());
            exitRoom.setFromCid(enterRoom.getFromCid());
            exitRoom.setFromSubCid(enterRoom.getFromSubCid());
            exitRoom.setFromPageListType(enterRoom.getFromPageListType());
            exitRoom.setShortvideo(enterRoom.getShortvideo());
            if (enterRoom.getConfigExtra() != null) {
                exitRoom.setEntryFrom(enterRoom.getConfigExtra().getEntryFrom());
            }
            if (AdapterConfig.isEnterGuideEnabled()) {
                exitRoom.setIsEnterGuide(enterRoom.getIsEnterGuide());
            }
            recomJson = getRecomJson(eventId, enterRoom);
        }
        if (LiveRoomConfig.isReplayRoom()) {
            exitRoom.setIsPkReplay(LiveRoomConfig.getEnterSource() != Source.KAN_MAIN_OUT
                    && LiveRoomConfig.getEnterSource() != Source.KAN_MAIN ? 0 : 1);
            exitRoom.setIsDanceReplay(enterRoom != null && enterRoom.isTimeMach() ? 1 : 0);
            exitRoom.setIsReplayVideo(enterRoom == null || !enterRoom.isTimeMach() ? 0 : 1);
        }
        // updateSid(false) is called before reading the sid, so the exit carries the value current
        // after that call.
        LiveRoomConfig.updateSid(false);
        exitRoom.setSid(LiveRoomConfig.getSid());
        // enterTime is in whole seconds of elapsedRealtime. Example: 125000 ms elapsed and an
        // enterTime of 100 give a dur of 25; an enterTime of zero or less leaves dur unset.
        if (extra.getEnterTime() > 0) {
            exitRoom.setDur((SystemClock.elapsedRealtime() / 1000) - extra.getEnterTime());
        }
        if (enterRoom != null && enterRoom.getEnterRoomId() == LiveRoomConfig.getRoomId()) {
            LiveTitleEntity mLiveTitle = LiveRoomConfig.getLiveTitle();
            if (mLiveTitle != null) {
                exitRoom.setLiveroom_title(mLiveTitle.getTitle());
                exitRoom.setLiveroom_title_type(mLiveTitle.getTitleType());
            }
        }
        exitRoom.setInsertStatus(enterRoom != null ? enterRoom.getInsertStatus() : 0);
        exitRoom.setClientAb(getClientAb());
        String p3Param = toEscapedJson(eventId, exitRoom);
        if (!TextUtils.isEmpty(categoryShap)) {
            p3Param = putJsonField(p3Param, "shp_shape", categoryShap);
        }
        Map hashMap2 = new HashMap();
        hashMap2.put("p2", recomJson);
        hashMap2.put("p3", p3Param);
        hashMap2.put("aid", String.valueOf(LiveRoomConfig.getAnchorId()));
        hashMap2.put("rid", String.valueOf(LiveRoomConfig.getRoomId()));
        hashMap2.put("isfl", LiveRoomConfig.isFollowed() ? "1" : "0");
        // As on enter, protocol params are appended only under the default exit event id.
        if (!TextUtils.isEmpty(eventId) && "fx_listpg_rm_exit_room".equals(eventId)) {
            hashMap = KuMaoLiveRoomProtocol.appendProtocolParams(KuMaoLiveRoomProtocol.currentState(), hashMap2);
        } else {
            hashMap = hashMap2;
        }
        if (Logger.debugEnabled) {
            Logger.debug(TAG, "列表退房：p2 = " + recomJson + ", param = " + hashMap);
        }
        StatisticsTracker.onEvent(AppContext.getApplication(), eventId, biParams, recomJson, hashMap);
        // Clears what the enter event stored, so the enter-side p2 does not outlive the room.
        lastListParam = "";
        BiRoomHolder.curBiEntity = null;
    }

    /**
     * The flag is cleared before reporting, so a second call does nothing until setPendingEnterTag
     * arms it again.
     */
    public static void reportPendingDuration(RoomExitExtra extra) {
        if (!exitDurationPending) {
            return;
        }
        exitDurationPending = false;
        reportDuration(extra);
    }

    /**
     * Records nothing for a null extra or an empty tag. Example: 300000 ms elapsed with an
     * enterTime of 240 records "60".
     */
    private static void reportDuration(RoomExitExtra extra) {
        if (extra != null) {
            if (!TextUtils.isEmpty(pendingEnterTag)) {
                String duration = Long.toString((SystemClock.elapsedRealtime() / 1000) - extra.getEnterTime());
                LoginChecker.getInstance().recordDuration(duration);
                pendingEnterTag = null;
            }
        }
    }

    /**
     * Category, sub-category and page type come from the last list enter restored from
     * preferences, not from the room. Unlike the list enter, no persisted switch is checked, and
     * enterRoom and extra must be non-null.
     */
    public static void reportSlideEnter(ILiveRoomListEntity enterRoom, RoomEnterExtra extra) {
        restoreLastListParams();
        SlideEnterRoomBiEntity entity = new SlideEnterRoomBiEntity();
        entity.setSid(LiveRoomConfig.getSid());
        entity.setSlideSourceId(extra.getSlideSourceId());
        entity.setLiveCast(enterRoom.getLiveCast());
        entity.setRoomCast(enterRoom.getRoomCast());
        // A null PK state counts as 0.
        entity.setIsPk((extra.getIsPk() == null || !extra.getIsPk().booleanValue()) ? 0 : 1);
        entity.setCid(lastListCategoryId);
        entity.setFromCid(enterRoom.getFromCid());
        entity.setFromSubCid(enterRoom.getFromSubCid());
        entity.setFromPageListType(enterRoom.getFromPageListType());
        if (!TextUtils.isEmpty(lastListSubCategoryId)) {
            entity.setSubCid(lastListSubCategoryId);
        }
        entity.setListPageType(lastListPageType);
        entity.setClientAb(getClientAb());
        // Saved before sending so reportSlideExit can rebuild the same context.
        lastSlideEnterEntity = entity;
        String eventId = TextUtils.isEmpty(extra.getEventId()) ? "fx_listpg_rm_scroll_enter_room" : extra.getEventId();
        String categoryShap = "";
        if (lastListCategoryId != null && lastListCategoryId.equals(String.valueOf(31003))) {
            if (!AppConfig2.isNewShape()) {
                categoryShap = "1";
            } else {
                categoryShap = "2";
            }
        }
        String recomJson = getRecomJson(eventId, enterRoom);
        // If parsing the serialised entity fails, p3 stays the unescaped output of toJson without
        // the shape or scroll fields.
        String p3Param = JsonFieldHelper.toJson(entity);
        try {
            JSONObject obj = new JSONObject(p3Param);
            if (!TextUtils.isEmpty(categoryShap)) {
                obj.put("shp_shape", categoryShap);
            }
            // The scroll source fields are added on every slide enter once setSlideEnterSource has
            // been called.
            if (slideEnterSource != null) {
                obj.put("scroll_entry_id", slideEnterSource.getSource());
                obj.put("scroll_room_id", slideEnterRoomId);
            }
            p3Param = obj.toString();
            p3Param = p3Param.replace("\"", "\\\"");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String p3ParamFinal = p3Param;
        Map hashMap2 = new HashMap();
        hashMap2.put("p2", recomJson);
        hashMap2.put("p3", p3ParamFinal);
        hashMap2.put("aid", String.valueOf(LiveRoomConfig.getAnchorId()));
        hashMap2.put("rid", String.valueOf(LiveRoomConfig.getRoomId()));
        hashMap2.put("isfl", LiveRoomConfig.isFollowed() ? "1" : "0");
        // Protocol params are appended only under the default scroll-enter event id.
        Map hashMap = !TextUtils.isEmpty(eventId) && "fx_listpg_rm_scroll_enter_room".equals(eventId)
                ? KuMaoLiveRoomProtocol.appendProtocolParams(KuMaoLiveRoomProtocol.currentState(), hashMap2) : hashMap2;
        Logger.debug(TAG, "roomSlideEnter: " + eventId + "\np3 = " + p3ParamFinal);
        // Slide events pass "" where list events pass the expname param.
        StatisticsTracker.onEvent(AppContext.getApplication(), eventId, "", recomJson, hashMap);
        lastListParam = recomJson;
        BiRoomHolder.curBiEntity = entity;
        slideEnterPending = true;
    }

    /**
     * Clears the flag before reporting, so only one slide exit goes out per slide enter.
     */
    public static void onSlideExit(ILiveRoomListEntity enterRoom, RoomExitExtra extra) {
        if (!slideEnterPending) {
            return;
        }
        slideEnterPending = false;
        reportSlideExit(enterRoom, extra);
    }

    /**
     * Nothing is sent until a slide enter has been reported; the saved entity is not cleared here,
     * so later slide exits reuse it.
     */
    private static void reportSlideExit(ILiveRoomListEntity enterRoom, RoomExitExtra extra) {
        if (lastSlideEnterEntity == null) {
            return;
        }
        SlideExitRoomBiEntity entity = new SlideExitRoomBiEntity();
        entity.setSid(LiveRoomConfig.getSid());
        entity.setSlideSourceId(lastSlideEnterEntity.slideSourceId);
        entity.setLiveCast(lastSlideEnterEntity.getLiveCast());
        entity.setRoomCast(lastSlideEnterEntity.getRoomCast());
        // PK state is taken from the exit extra rather than the enter extra, so it reflects the
        // state at exit.
        entity.setIsPk((extra.getIsPk() == null || !extra.getIsPk().booleanValue()) ? 0 : 1);
        entity.setCid(lastSlideEnterEntity.getCid());
        // From-page fields come from the room being left, while category data comes from the saved
        // slide-enter entity.
        entity.setFromCid(enterRoom.getFromCid());
        entity.setFromSubCid(enterRoom.getFromSubCid());
        entity.setFromPageListType(enterRoom.getFromPageListType());
        if (!TextUtils.isEmpty(lastSlideEnterEntity.getSubCid())) {
            entity.setSubCid(lastSlideEnterEntity.getSubCid());
        }
        entity.setListPageType(lastSlideEnterEntity.getListPageType());
        // Same whole-second duration as reportRoomExit, left unset when enterTime is zero or less.
        if (extra.getEnterTime() > 0) {
            entity.setDur((SystemClock.elapsedRealtime() / 1000) - extra.getEnterTime());
        }
        entity.setClientAb(getClientAb());
        String eventId = TextUtils.isEmpty(extra.getEventId()) ? "fx_listpg_rm_scroll_exit_room" : extra.getEventId();
        // Shape is "1" or "2" only when the saved slide-enter cid is "31003".
        String categoryShap = (lastSlideEnterEntity == null || lastSlideEnterEntity.getCid() == null || !lastSlideEnterEntity.getCid().equals(String.valueOf(31003))) ? "" : !AppConfig2.isNewShape() ? "1" : "2";
        // enterRoom must be non-null here; title fields are added only when it matches the current
        // room.
        if (enterRoom.getEnterRoomId() == LiveRoomConfig.getRoomId()) {
            LiveTitleEntity mLiveTitle = LiveRoomConfig.getLiveTitle();
            if (mLiveTitle != null) {
                entity.setLiveroom_title(mLiveTitle.getTitle());
                entity.setLiveroom_title_type(mLiveTitle.getTitleType());
            }
        }
        String recomJson = getRecomJson(eventId, enterRoom);
        // Built the same way as in reportSlideEnter, falling back to the raw toJson output if
        // parsing fails.
        String p3Param = JsonFieldHelper.toJson(entity);
        try {
            JSONObject obj = new JSONObject(p3Param);
            if (!TextUtils.isEmpty(categoryShap)) {
                obj.put("shp_shape", categoryShap);
            }
            if (slideEnterSource != null) {
                obj.put("scroll_entry_id", slideEnterSource.getSource());
                obj.put("scroll_room_id", slideEnterRoomId);
            }
            p3Param = obj.toString();
            p3Param = p3Param.replace("\"", "\\\"");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String p3ParamFinal = p3Param;
        Map hashMap = new HashMap();
        hashMap.put("p2", recomJson);
        hashMap.put("p3", p3ParamFinal);
        hashMap.put("aid", String.valueOf(LiveRoomConfig.getAnchorId()));
        hashMap.put("rid", String.valueOf(LiveRoomConfig.getRoomId()));
        hashMap.put("isfl", LiveRoomConfig.isFollowed() ? "1" : "0");
        Map paramMap = hashMap;
        // Protocol params are appended only under the default scroll-exit event id.
        if (!TextUtils.isEmpty(eventId) && "fx_listpg_rm_scroll_exit_room".equals(eventId)) {
            paramMap = KuMaoLiveRoomProtocol.appendProtocolParams(KuMaoLiveRoomProtocol.currentState(), paramMap);
        }
        Logger.debug(TAG, "realRoomSlideExit: " + eventId + "\np3 = " + p3ParamFinal);
        StatisticsTracker.onEvent(AppContext.getApplication(), eventId, "", recomJson, paramMap);
        // Clears the p2 and BI entity left by the slide enter.
        lastListParam = "";
        BiRoomHolder.curBiEntity = null;
    }

    /**
     * Null, empty and "0" all become "other"; any other id, e.g. "1001", is returned unchanged.
     */
    public static String normalizeCategoryId(String cid) {
        if (TextUtils.isEmpty(cid) || cid.equals("0")) {
            return "other";
        }
        return cid;
    }

    /**
     * reportEnterRoom sends only while this switch or the offline one is on.
     */
    public static void setEnterExitEnabled(boolean enable) {
        SpUtils.put(AppContext.getApplication(), "sp_bi_enter_exit_room", Boolean.valueOf(enable));
    }

    public static void setOfflineEnterExitEnabled(boolean enable) {
        SpUtils.put(AppContext.getApplication(), "sp_bi_offline_enter_exit_room", Boolean.valueOf(enable));
    }

    /**
     * Overwrites a field only when its preference key exists, and the sub-category only when the
     * stored value is non-null; otherwise the in-memory values stay as they are.
     */
    public static void restoreLastListParams() {
        Application app = AppContext.getApplication();
        if (SpUtils.contains(app, "sp_bi_last_list_enter_room_page_type")) {
            lastListPageType = SpUtils.get(app, "sp_bi_last_list_enter_room_page_type", "other");
        }
        if (SpUtils.contains(app, "sp_bi_last_list_enter_room_category_id")) {
            lastListCategoryId = SpUtils.get(app, "sp_bi_last_list_enter_room_category_id", "other");
        }
        if (SpUtils.contains(app, "sp_bi_last_list_enter_room_sub_category_id")) {
            String tempValue = (String) SpUtils.get(app, "sp_bi_last_list_enter_room_sub_category_id", (Object) null);
            if (tempValue != null) {
                lastListSubCategoryId = tempValue;
            }
        }
    }

    /**
     * Clears both memory and preferences, so a later restoreLastListParams keeps these defaults.
     */
    public static void resetLastListParams() {
        lastListCategoryId = "other";
        lastListSubCategoryId = null;
        lastListPageType = "other";
        Logger.debug(TAG, "重置列表进房参数");
        Application app = AppContext.getApplication();
        SpUtils.remove(app, "sp_bi_last_list_enter_room_page_type");
        SpUtils.remove(app, "sp_bi_last_list_enter_room_category_id");
        SpUtils.remove(app, "sp_bi_last_list_enter_room_sub_category_id");
    }

    /**
     * True only for an exact match of "pk", "choose" or "punish"; null or empty gives false.
     */
    public static boolean isSpecialRoomType(String pageListType) {
        return !TextUtils.isEmpty(pageListType) && (TextUtils.equals(pageListType, "pk") || TextUtils.equals(pageListType, "choose") || TextUtils.equals(pageListType, "punish"));
    }

    /**
     * Needs LiveRoomConfig.getCurrentRoomEntity to be non-null; p3 carries only that room's cid,
     * and the duration is sent as a string through the overload that takes room and anchor ids.
     */
    public static void reportDanceReplayDuration(long duration, String p2) {
        HashMap p3Map = new HashMap();
        p3Map.put("cid", LiveRoomConfig.getCurrentRoomEntity().getBiCategoryId());
        String p3Param = toEscapedJson(FAStatisticsKey.fx_dance_replay_duration.getKey(), p3Map);
        StatisticsTracker.onEvent(FAStatisticsKey.fx_dance_replay_duration.getKey(), String.valueOf(duration), p2, p3Param, LiveRoomConfig.getRoomId(), LiveRoomConfig.getAnchorId());
    }

    /**
     * Only a room with live cast 100 sends an enter, under the broadcast event id, so no protocol
     * params are appended. Whatever enterPending holds, even from an earlier list enter, is then
     * moved to broadcastEnterPending, so onRoomExit will not send a list exit for it.
     */
    public static void reportBroadcastEnter(ILiveRoomListEntity enterRoom, RoomEnterExtra extra) {
        if (enterRoom == null || extra == null) {
            return;
        }
        // The slide source id is copied to the extra even when no event is sent.
        extra.setSlideSourceId(enterRoom.getSlideSourceId());
        if (enterRoom.getLiveCast() == 100) {
            extra.setEventId("fx_listpg_rm_broadcast_enter_room");
            reportEnterRoom(enterRoom, extra);
        }
        broadcastEnterPending = enterPending;
        enterPending = false;
    }

    /**
     * The flag is consumed even when the live cast is not 100 and no exit is sent.
     */
    public static void reportBroadcastExit(ILiveRoomListEntity enterRoom, RoomExitExtra extra) {
        if (enterRoom == null || extra == null) {
            return;
        }
        if (!broadcastEnterPending) {
            return;
        }
        broadcastEnterPending = false;
        if (enterRoom.getLiveCast() == 100) {
            extra.setEventId("fx_listpg_rm_broadcast_exit_room");
            reportRoomExit(enterRoom, extra);
        }
    }

    /**
     * The scroll-broadcast flag is armed whatever the live cast is, and slideEnterPending is
     * cleared so onSlideExit stays silent.
     */
    public static void reportScrollBroadcastEnter(ILiveRoomListEntity enterRoom, RoomEnterExtra extra) {
        if (enterRoom == null || extra == null) {
            return;
        }
        if (enterRoom.getLiveCast() == 100) {
            extra.setEventId("fx_listpg_rm_scroll_broadcast_enter_room");
            reportSlideEnter(enterRoom, extra);
        }
        slideEnterPending = false;
        scrollBroadcastEnterPending = true;
    }

    /**
     * The flag is consumed before the live-cast check, so a non-100 room still disarms it.
     */
    public static void reportScrollBroadcastExit(ILiveRoomListEntity enterRoom, RoomExitExtra extra) {
        if (enterRoom == null || extra == null) {
            return;
        }
        if (!scrollBroadcastEnterPending) {
            return;
        }
        scrollBroadcastEnterPending = false;
        if (enterRoom.getLiveCast() == 100) {
            extra.setEventId("fx_listpg_rm_scroll_broadcast_exit_room");
            reportSlideExit(enterRoom, extra);
        }
    }

    /**
     * Context captured from a list click so the enter and exit reports can share category,
     * sub-category, index, tags and room extra.
     */
    public static class RoomEntryRecord implements Cloneable {
        public String cid;
        public List<String> leftTagList;
        public int roomIndex;
        public BaseRoomBiExtra roomExtra;
        public String subCid;

        /**
         * Delegates to copy, so it never throws CloneNotSupportedException.
         */
        @Override
        protected Object clone() throws CloneNotSupportedException {
            return copy();
        }

        /**
         * Field-by-field copy in which the tag list and room extra stay shared with the source
         * record.
         */
        protected RoomEntryRecord copy() {
            RoomEntryRecord roomEntryRecord = new RoomEntryRecord();
            roomEntryRecord.cid = this.cid;
            roomEntryRecord.subCid = this.subCid;
            roomEntryRecord.roomIndex = this.roomIndex;
            roomEntryRecord.leftTagList = this.leftTagList;
            roomEntryRecord.roomExtra = this.roomExtra;
            return roomEntryRecord;
        }
    }
}
