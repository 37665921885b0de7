package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper;

import com.zaltatro.fanxing.media.mobilelive.entity.MobileLiveRoomListEntity;

/**
 * The one-room list that the live room router enters, under the name the chat's rows use
 * (LiveRoomEntityHelper builds it).
 */
public final class RoomEntityHelper {

    private RoomEntityHelper() {
    }

    public static MobileLiveRoomListEntity createRoomListEntity(long kugouId, long roomId, String posterUrl, String nickName) {
        return LiveRoomEntityHelper.create(kugouId, roomId, posterUrl, nickName);
    }
}
