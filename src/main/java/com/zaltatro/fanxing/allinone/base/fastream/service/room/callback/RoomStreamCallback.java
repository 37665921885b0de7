package com.zaltatro.fanxing.allinone.base.fastream.service.room.callback;

/**
 * A room's stream answer that also hears when the room has no stream (onEmpty).
 */
public abstract class RoomStreamCallback extends StreamInfoCallback {

    @Override
    public void onGetStreamInfoEmpty(long roomId) {
        onEmpty(roomId);
    }

    public void onEmpty(long roomId) {
    }
}
