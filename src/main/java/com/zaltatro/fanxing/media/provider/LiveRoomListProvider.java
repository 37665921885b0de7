package com.zaltatro.fanxing.media.provider;

import com.zaltatro.fanxing.media.ILiveRoomListEntity;
import com.zaltatro.fanxing.media.protocol.RequestProtocol;

/**
 * Loads a further page of the stars' rooms.
 */
public interface LiveRoomListProvider extends RequestProtocol {
    void loadStarMore(int page, int pageSize, ILiveRoomListEntity.ListCallback listener);
}
