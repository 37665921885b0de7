package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper;

import com.zaltatro.fanxing.entity.MobileLiveRoomListItemEntity;
import com.zaltatro.fanxing.media.mobilelive.entity.MobileLiveRoomListEntity;

import java.util.ArrayList;

/**
 * Builds the room lists that a live room is entered with.
 */
public class LiveRoomEntityFactory {

    private LiveRoomEntityFactory() {
    }

    /** A list of the one room of this star, which is also the room entered. */
    public static MobileLiveRoomListEntity create(long kugouId, long roomId, String posterUrl, String nickName) {
        MobileLiveRoomListItemEntity item = new MobileLiveRoomListItemEntity();
        item.setKugouId(kugouId);
        item.setRoomId(roomId);
        item.setPosterUrl(posterUrl);
        item.setNickName(nickName);
        ArrayList<MobileLiveRoomListItemEntity> rooms = new ArrayList<MobileLiveRoomListItemEntity>();
        rooms.add(item);
        MobileLiveRoomListEntity entity = new MobileLiveRoomListEntity();
        entity.setLiveRoomLists(rooms);
        entity.setEnterRoomId((int) roomId);
        return entity;
    }

    public static MobileLiveRoomListEntity createRoomListEntity(long kugouId, long roomId, String posterUrl, String nickName) {
        return create(kugouId, roomId, posterUrl, nickName);
    }
}
