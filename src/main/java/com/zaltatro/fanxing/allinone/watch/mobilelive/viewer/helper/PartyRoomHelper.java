/*
 * Wraps one party room's id, star name, live mode, stream type, cast flag and poster into a room
 * list entity that holds only that item.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper;

import com.zaltatro.fanxing.media.mobilelive.entity.MobileLiveRoomListEntity;
import com.zaltatro.fanxing.entity.MobileLiveRoomListItemEntity;

import java.util.ArrayList;

/**
 * The one-room list that the router enters a party room with.
 */
public final class PartyRoomHelper {

    private PartyRoomHelper() {
    }

    public static MobileLiveRoomListEntity createRoomEntity(long roomId, String nickName, int liveMode, int streamType,
                                                            int roomCast, String posterUrl) {
        MobileLiveRoomListItemEntity room = new MobileLiveRoomListItemEntity();
        room.setRoomId(roomId);
        room.setNickName(nickName);
        room.setLiveMode(liveMode);
        room.setStreamType(streamType);
        room.setRoomCast(roomCast);
        room.setPosterUrl(posterUrl);
        ArrayList<MobileLiveRoomListItemEntity> rooms = new ArrayList<>();
        rooms.add(room);
        MobileLiveRoomListEntity entity = new MobileLiveRoomListEntity();
        // The list always has exactly one item. No kugou id and no enter room id are set here, so
        // a caller that needs them sets them on the returned entity.
        entity.setLiveRoomLists(rooms);
        return entity;
    }
}
