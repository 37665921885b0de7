/*
 * Wraps one room's star id, room id, poster and nickname in a list entity that holds only that
 * room.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper;

import com.zaltatro.fanxing.media.mobilelive.entity.MobileLiveRoomListEntity;
import com.zaltatro.fanxing.entity.MobileLiveRoomListItemEntity;

import java.util.ArrayList;

/**
 * The one-room list that the live room router enters.
 */
public final class LiveRoomEntityHelper {

    private LiveRoomEntityHelper() {
    }

    /**
     * Unlike LiveRoomEntityFactory.create, this sets no enter room id on the entity, which keeps
     * whatever default the entity has.
     */
    public static MobileLiveRoomListEntity create(long kugouId, long roomId, String posterUrl, String nickName) {
        MobileLiveRoomListItemEntity room = new MobileLiveRoomListItemEntity();
        room.setKugouId(kugouId);
        room.setRoomId(roomId);
        room.setPosterUrl(posterUrl);
        room.setNickName(nickName);
        ArrayList<MobileLiveRoomListItemEntity> rooms = new ArrayList<>();
        rooms.add(room);
        MobileLiveRoomListEntity entity = new MobileLiveRoomListEntity();
        entity.setLiveRoomLists(rooms);
        return entity;
    }
}
