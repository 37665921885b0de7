/*
 * A RequestProtocol whose further pages of rooms come back through a RoomListCallback.
 */
package com.zaltatro.fanxing.media.roomlist;

import com.zaltatro.fanxing.media.ILiveRoomListEntity;
import com.zaltatro.fanxing.media.protocol.RequestProtocol;

/**
 * Loads a further page of rooms.
 */
public interface RoomListLoader extends RequestProtocol {
    void loadRoomList(int page, int pageSize, ILiveRoomListEntity.RoomListCallback callback);
}
