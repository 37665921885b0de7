package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper;

import com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.entity.square.MPSquareRoomItem;
import com.zaltatro.fanxing.entity.MobileLiveRoomListItemEntity;
import com.zaltatro.fanxing.media.mobilelive.entity.MobileLiveRoomListEntity;

import java.util.ArrayList;
import java.util.List;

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

    public static MobileLiveRoomListEntity createRoomListEntity(long kugouId, int roomId, String posterUrl, String nickName) {
        return create(kugouId, roomId, posterUrl, nickName);
    }

    /** The rooms of a game square page, in order, with their covers; null gives an empty list. */
    public static ArrayList<MobileLiveRoomListItemEntity> toRoomList(List<? extends MPSquareRoomItem> squareRooms) {
        ArrayList<MobileLiveRoomListItemEntity> rooms = new ArrayList<MobileLiveRoomListItemEntity>();
        if (squareRooms != null) {
            for (MPSquareRoomItem squareRoom : squareRooms) {
                if (squareRoom == null) {
                    continue;
                }
                MobileLiveRoomListItemEntity item = new MobileLiveRoomListItemEntity();
                item.setRoomId(squareRoom.roomId);
                item.setPosterUrl(squareRoom.starCover);
                rooms.add(item);
            }
        }
        return rooms;
    }

    public static ArrayList<MobileLiveRoomListItemEntity> fromSquareRooms(List<? extends MPSquareRoomItem> squareRooms) {
        return toRoomList(squareRooms);
    }
}
