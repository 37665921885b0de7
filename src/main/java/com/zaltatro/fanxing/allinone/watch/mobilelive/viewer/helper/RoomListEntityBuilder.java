package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper;

import com.zaltatro.fanxing.allinone.watch.category.entity.CategoryAnchorInfo;
import com.zaltatro.fanxing.allinone.watch.promote.entity.SlideRoomListEntity;
import com.zaltatro.fanxing.entity.MobileLiveRoomListItemEntity;
import com.zaltatro.fanxing.media.mobilelive.entity.MobileLiveRoomListEntity;
import com.zaltatro.fanxing.media.mobilelive.entity.MobileLiveRoomListEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns a list of anchors into the room items that a live room slides through.
 */
public class RoomListEntityBuilder {

    /** The room list of one star's room, entered as the current room. */
    public static MobileLiveRoomListEntity build(long kugouId, long roomId) {
        return LiveRoomEntityFactory.create(kugouId, roomId, "", "");
    }

    /**
     * One item per anchor that has a room; the anchor of defaultRoomId comes first, the others
     * keep their order. follow marks every item as a followed star's room.
     */
    public static ArrayList<MobileLiveRoomListItemEntity> build(List<CategoryAnchorInfo> anchors, boolean follow, long defaultRoomId) {
        ArrayList<MobileLiveRoomListItemEntity> list = new ArrayList<>();
        if (anchors == null) {
            return list;
        }
        for (CategoryAnchorInfo anchor : anchors) {
            if (anchor == null || anchor.roomId <= 0) {
                continue;
            }
            MobileLiveRoomListItemEntity item = new MobileLiveRoomListItemEntity();
            item.setRoomId(anchor.roomId);
            item.setKugouId(anchor.getKugouId());
            item.setNickName(anchor.getNickName());
            item.setPosterUrl(anchor.getImgPath());
            item.setLiveMode(anchor.getLiveMode());
            item.setStreamType(anchor.getStreamType());
            item.setIsPk(anchor.getIsPk());
            item.setFollow(follow);
            if (anchor.roomId == defaultRoomId) {
                list.add(0, item);
            } else {
                list.add(item);
            }
        }
        return list;
    }

    /** A list of the one room to enter, with its cover, live mode, stream type, PK flag and star's name. */
    public static MobileLiveRoomListEntity buildSingleRoomEntity(long roomId, String posterUrl, int liveMode, int streamType, int isPk, String nickName) {
        return build(roomId, posterUrl, liveMode, streamType, isPk, nickName);
    }

    public static MobileLiveRoomListEntity build(long roomId, String posterUrl, int liveMode, int streamType, int isPk, String nickName) {
        MobileLiveRoomListItemEntity item = new MobileLiveRoomListItemEntity();
        item.setRoomId(roomId);
        item.setPosterUrl(posterUrl);
        item.setLiveMode(liveMode);
        item.setStreamType(streamType);
        item.setIsPk(isPk);
        item.setNickName(nickName);
        ArrayList<MobileLiveRoomListItemEntity> rooms = new ArrayList<>();
        rooms.add(item);
        MobileLiveRoomListEntity entity = new MobileLiveRoomListEntity();
        entity.setLiveRoomLists(rooms);
        entity.setEnterRoomId((int) roomId);
        return entity;
    }

    /** A list of the one room to enter, known by its star's kugou id and its room id. */
    public static MobileLiveRoomListEntity build(long kugouId, long roomId, String posterUrl, String nickName) {
        MobileLiveRoomListEntity entity = build(roomId, posterUrl, 0, 0, 0, nickName);
        entity.getLiveRoomLists().get(0).setKugouId(kugouId);
        return entity;
    }

    /** One item per recommended room of a slide room list page, in its order. */
    public static List<MobileLiveRoomListItemEntity> build(List<SlideRoomListEntity> rooms, boolean follow) {
        List<MobileLiveRoomListItemEntity> list = new ArrayList<>();
        if (rooms == null) {
            return list;
        }
        for (SlideRoomListEntity room : rooms) {
            if (room == null || room.getRoomId() <= 0) {
                continue;
            }
            MobileLiveRoomListItemEntity item = new MobileLiveRoomListItemEntity();
            item.setRoomId(room.getRoomId());
            item.setKugouId(room.getKugouId());
            item.setNickName(room.nickName);
            item.setPosterUrl(room.getImgPath());
            item.setLiveCast(room.getLiveCast());
            item.setRoomCast(room.getRoomCast());
            item.setFollow(follow);
            list.add(item);
        }
        return list;
    }
}
