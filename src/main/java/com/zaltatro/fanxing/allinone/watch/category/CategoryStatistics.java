package com.zaltatro.fanxing.allinone.watch.category;

import android.content.Context;
import android.os.SystemClock;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.common.user.UserSession;
import com.zaltatro.fanxing.allinone.watch.bi.RoomBiHelper;
import com.zaltatro.fanxing.allinone.watch.category.entity.HomeRoom;
import com.zaltatro.fanxing.allinone.watch.category.entity.ListRedStateEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.bi.extra.BaseRoomBiExtra;
import com.zaltatro.fanxing.allinone.watch.liveroominone.bi.extra.ListExpoBiExtra;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Statistics of the home list's tabs: a tab entry (with whether the enter-room guide is pending),
 * and the time spent on the tab, reported when the page pauses or hides.
 */
public class CategoryStatistics {
    public static final String TAG = "CategoryStatistics";
    /** The rooms of the lists shown since the last clearExposure, and those of them reported as seen. */
    private static final Set<Long> recordedRooms = new HashSet<>();
    private static final Set<Long> exposedRooms = new HashSet<>();
    private static volatile boolean guidePending;
    private static String currentTabId;
    private static long entryTime;

    public static void setGuidePending(boolean pending) {
        guidePending = pending;
    }

    public static int getUserLevel() {
        return UserSession.getUserLevel();
    }

    public static synchronized void onTabEntry(Context context, String tabId, ListExpoBiExtra extra) {
        currentTabId = tabId;
        entryTime = SystemClock.elapsedRealtime();
        StatisticsReporter.onEvent(context, "fx_home_tab_entry", tabId, guidePending ? 1 : 0,
                extra != null ? new Gson().toJson(extra) : "");
    }

    public static void onPagePause() {
        reportStay();
    }

    public static void onPageHidden() {
        reportStay();
    }

    // Reports once a tab entry: a pause followed by a hide counts the stay only once.
    private static synchronized void reportStay() {
        if (currentTabId == null) {
            return;
        }
        StatisticsReporter.onEvent("fx_home_tab_stay", currentTabId, SystemClock.elapsedRealtime() - entryTime);
        currentTabId = null;
    }

    /** Keeps the rooms of a list that is shown. */
    public static synchronized void recordRooms(List<HomeRoom> rooms) {
        if (rooms == null) {
            return;
        }
        for (HomeRoom room : rooms) {
            if (room != null) {
                recordedRooms.add((long) room.roomId);
            }
        }
    }

    /** A list starts over (pulled down): its rooms count as not yet seen. */
    public static synchronized void clearExposure() {
        recordedRooms.clear();
        exposedRooms.clear();
    }

    /** A room of a category's list is seen at index (coverIndex). */
    public static void reportRoomExpo(String cid, HomeRoom room, int index, BaseRoomBiExtra extra) {
        if (room == null || !markExposed((long) room.roomId)) {
            return;
        }
        StatisticsReporter.onEvent("fx_category_room_expo", cid, room.roomId, room.getKugouId(), index,
                extra != null ? new Gson().toJson(extra) : "");
    }

    /** A room is seen on a tab that was switched to from lastCid. */
    public static void reportTabSwitchRoomExpo(String lastCid, String cid, HomeRoom room, int index, BaseRoomBiExtra extra) {
        if (room == null || !markExposed((long) room.roomId)) {
            return;
        }
        StatisticsReporter.onEvent("fx_category_tab_switch_room_expo", lastCid, cid, room.roomId, room.getKugouId(), index,
                extra != null ? new Gson().toJson(extra) : "");
    }

    private static synchronized boolean markExposed(long roomId) {
        return exposedRooms.add(roomId);
    }

    /** The rooms of one report (room and index) were all handed in. */
    public static void onRoomExpoFinished(HashMap<HomeRoom, Integer> rooms, int expoType) {
        if (rooms == null || rooms.isEmpty()) {
            return;
        }
        StatisticsReporter.onEvent("fx_category_room_expo_finish", expoType, rooms.size());
    }

    /** The names of the room's tags (left of its card). */
    public static List<String> getLeftTagNames(HomeRoom room) {
        return RoomBiHelper.getLeftTagNameList(room);
    }

    /** The room's live states (PK, games, dance) and corner icons. */
    public static ListRedStateEntity getIconTags(HomeRoom room) {
        return getRightIconEntity(room);
    }

    public static ListRedStateEntity getRightIconEntity(HomeRoom room) {
        if (room == null) {
            return null;
        }
        JsonObject json = new JsonObject();
        json.addProperty("kugouId", room.getKugouId());
        json.addProperty("pk", room.isPK() ? 1 : 0);
        json.addProperty("drawAndGuess", room.isDrawAndGuess() ? 1 : 0);
        json.addProperty("singAndGuess", room.isSingAndGuess() ? 1 : 0);
        json.addProperty("danceStatus", room.isDanceStatus() ? 1 : 0);
        json.add("icons", new Gson().toJsonTree(room.getIcons() != null ? room.getIcons() : new ArrayList<String>()));
        return new Gson().fromJson(json, ListRedStateEntity.class);
    }

    /** The icons on the card's right side: the room's own and those its state adds. */
    public static List<String> getRightIcons(HomeRoom room, ListRedStateEntity state) {
        return RoomBiHelper.getRightIconList(room, state);
    }

    /** The keys of both recommendation JSON objects in one object; second's values win. */
    public static String combineJson(String first, String second) {
        return RoomBiHelper.combineJson(first, second);
    }
}
