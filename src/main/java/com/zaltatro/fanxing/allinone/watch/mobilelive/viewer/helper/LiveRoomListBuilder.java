package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper;

import com.zaltatro.fanxing.media.mobilelive.entity.MobileLiveRoomListEntity;

/**
 * Builds the room list that a live room is entered with (LiveRoomEntityFactory does the work).
 */
public class LiveRoomListBuilder {

    private LiveRoomListBuilder() {
    }

    /** A list of the one room of this star, which is also the room entered. */
    public static MobileLiveRoomListEntity build(long kugouId, long roomId, String posterUrl, String nickName) {
        return LiveRoomEntityFactory.create(kugouId, roomId, posterUrl, nickName);
    }

    /** The rooms of a list's anchors, for the room's slide list (anchors without a room left out). */
    public static java.util.ArrayList<com.zaltatro.fanxing.entity.MobileLiveRoomListItemEntity> buildRoomList(
            java.util.List<? extends com.zaltatro.fanxing.allinone.watch.category.entity.CategoryBaseInfo> rooms) {
        return LiveRoomEntityFactory.toLiveRoomList(rooms, true);
    }
}
