package com.zaltatro.fanxing.allinone.base.fastream.service.room.callback;

/**
 * A room's stream answer under the names the room pages use: success is also told as
 * onStreamReady, a refusal also as onError and onFailure.
 */
public abstract class RoomStreamListener extends StreamInfoCallback {

    @Override
    public void onGetStreamInfoSuccess(long roomId, int status, int currentLayout, boolean fromCache) {
        onSuccess(roomId, status, currentLayout, fromCache);
        onStreamReady(roomId, status, currentLayout, fromCache);
    }

    @Override
    public void onGetStreamInfoFail(long roomId, Integer errorCode, String errorMsg) {
        onFail(roomId, errorCode, errorMsg);
        onError(roomId, errorCode, errorMsg);
        onFailure(roomId);
    }

    public void onStreamReady(long roomId, int status, int currentLayout, boolean fromCache) {
    }

    public void onError(long roomId, Integer code, String msg) {
    }

    public void onFailure(long roomId) {
    }
}
