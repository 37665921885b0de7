package com.zaltatro.fanxing.allinone.base.fastream.service.room;

import com.zaltatro.fanxing.allinone.base.fastream.service.request.RequestCallbacks;

import java.util.List;

/**
 * The app's requests that the stream services send to its server: a room's stream addresses in a
 * layout, and a room's live status, alone or for several rooms. The app hands one to {@link
 * com.zaltatro.fanxing.allinone.base.fastream.agent.StreamAgent#setRequester}.
 */
public interface StreamRequester {

    void requestStreamAddr(long roomId, int layout, boolean enableFlag, RequestCallbacks.StreamAddr.Callback callback);

    void requestRoomStatus(long roomId, RequestCallbacks.RoomStatus.Callback callback);

    void requestRoomStatuses(List<Integer> roomIds, RequestCallbacks.RoomStatus.Callback callback);
}
