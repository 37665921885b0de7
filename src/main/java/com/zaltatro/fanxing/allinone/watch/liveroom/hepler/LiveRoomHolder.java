/*
 * Holds the current live room entity and PK info in static fields that every caller shares. It
 * exposes read-only lookups that fall back to null, 0 or an empty string when no room is held.
 */
package com.zaltatro.fanxing.allinone.watch.liveroom.hepler;

import com.zaltatro.fanxing.allinone.watch.liveroom.entity.LiveRoomEntity;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.LiveRoomInfoEntity;
import com.zaltatro.fanxing.allinone.watch.liveroom.pkroom.entity.PkInfoEntity;

import java.util.ArrayList;
import java.util.List;

public final class LiveRoomHolder {
    private static int roomCounter;
    private static int sessionCounter;
    private static int flagCounter;
    private static String roomKey = "";
    public static List<String> recentTags = new ArrayList();
    public static boolean isFlagB = false;
    public static boolean isFlagC = false;
    public static boolean isFlagD = false;
    private static int stateA = 2;
    private static int stateB = 0;
    private static String stateText = "";
    private static LiveRoomEntity roomEntity;
    private static PkInfoEntity pkInfo;

    /**
     * Returns null when no room entity is held.
     */
    public static LiveRoomInfoEntity getRoomInfo() {
        if (LiveRoomHolder.roomEntity == null) {
            return null;
        }
        return LiveRoomHolder.roomEntity.roomInfoEntity;
    }

    public static long getUserId() {
        // Returns 0 when the entity or its room info is missing. Otherwise it expects
        // normalRoomInfo to be set whenever roomInfoEntity is.
        return LiveRoomHolder.roomEntity == null || LiveRoomHolder.roomEntity.roomInfoEntity == null ? 0L : LiveRoomHolder.roomEntity.roomInfoEntity.normalRoomInfo.userId;
    }

    public static long getPlatformUserId() {
        // Uses the same fallback and the same expectation about normalRoomInfo as getUserId.
        return LiveRoomHolder.roomEntity == null || LiveRoomHolder.roomEntity.roomInfoEntity == null ? 0L : LiveRoomHolder.roomEntity.roomInfoEntity.normalRoomInfo.kugouId;
    }

    public static String getNickName() {
        // Falls back to an empty string rather than null.
        return LiveRoomHolder.roomEntity == null || LiveRoomHolder.roomEntity.roomInfoEntity == null ? "" : LiveRoomHolder.roomEntity.roomInfoEntity.normalRoomInfo.nickName;
    }

    public static int getRoomId() {
        return LiveRoomHolder.roomEntity != null ? LiveRoomHolder.roomEntity.roomId : 0;
    }

    public static boolean isCurrentRoom(int paramInt) {
        // With no room held this is false for every id, including 0.
        return (LiveRoomHolder.roomEntity != null && LiveRoomHolder.roomEntity.roomId == paramInt);
    }

    public static boolean isNoRoom() {
        // A room counts as present only when the entity, its room info and a positive room id all
        // exist. For example, roomId 0 with room info set still counts as no room.
        return LiveRoomHolder.roomEntity == null || (LiveRoomHolder.roomEntity.roomInfoEntity == null || LiveRoomHolder.roomEntity.roomId <= 0);
    }

    public static PkInfoEntity getPkInfo() {
        return LiveRoomHolder.pkInfo;
    }
}
