/*
 * Turns list-page anchor items into the room entries that a live room swipes through, or wraps a
 * single room in a list entity. Both paths build entries with toRoom, which sets the four shared
 * fields. toRoomList then adds the cast fields and the room type to each item it keeps, in input
 * order. A null item list gives an empty list.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper;

import com.zaltatro.fanxing.allinone.watch.category.entity.CategoryAnchorItem;
import com.zaltatro.fanxing.entity.MobileLiveRoomListItemEntity;
import com.zaltatro.fanxing.enterproxy.LiveRoomType;
import com.zaltatro.fanxing.media.mobilelive.entity.MobileLiveRoomListEntity;

import java.util.ArrayList;
import java.util.List;

/** Builds the room list that the live room swipes through from the rooms of a list page. */
public class LiveRoomListHelper {

    /** A list of one room, the one entered. */
    public static MobileLiveRoomListEntity createListEntity(long kugouId, long roomId, String posterUrl, String nickName) {
        MobileLiveRoomListEntity entity = new MobileLiveRoomListEntity();
        ArrayList<MobileLiveRoomListItemEntity> rooms = new ArrayList<>();
        // As in LiveRoomEntityHelper.create, no enter room id is set here.
        rooms.add(toRoom(kugouId, roomId, posterUrl, nickName));
        entity.setLiveRoomLists(rooms);
        return entity;
    }

    /** The rooms of items; liveOnly leaves out the items that have no room. */
    public static ArrayList<MobileLiveRoomListItemEntity> toRoomList(List<? extends CategoryAnchorItem> items, boolean liveOnly) {
        ArrayList<MobileLiveRoomListItemEntity> rooms = new ArrayList<>();
        if (items == null) {
            return rooms;
        }
        for (CategoryAnchorItem item : items) {
            // && binds tighter than ||, so this reads item == null || (liveOnly && item.roomId <=
            // 0). Null items are always skipped; items without a positive room id are skipped only
            // when liveOnly is set.
            if (item == null || liveOnly && item.roomId <= 0) {
                continue;
            }
            MobileLiveRoomListItemEntity room = toRoom(item.kugouId, item.roomId, item.getImgPath(), item.getNickName());
            room.setRoomCast(item.roomCast);
            room.setLiveCast(item.liveCast);
            // Every item not living on mobile is marked PC, including one that is not live at all.
            room.setRoomType(item.isLivingMobile() ? LiveRoomType.MOBILE : LiveRoomType.PC);
            rooms.add(room);
        }
        return rooms;
    }

    /**
     * Sets only the fields that both list paths share; callers add anything else themselves.
     */
    private static MobileLiveRoomListItemEntity toRoom(long kugouId, long roomId, String posterUrl, String nickName) {
        MobileLiveRoomListItemEntity room = new MobileLiveRoomListItemEntity();
        room.setKugouId(kugouId);
        room.setRoomId(roomId);
        room.setPosterUrl(posterUrl);
        room.setNickName(nickName);
        return room;
    }
}
