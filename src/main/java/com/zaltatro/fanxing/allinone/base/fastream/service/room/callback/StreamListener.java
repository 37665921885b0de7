package com.zaltatro.fanxing.allinone.base.fastream.service.room.callback;

/**
 * A stream-info answer in terms of the stream: ready, failed (a network error fails with code
 * -1), or closed when the room has none.
 */
public abstract class StreamListener extends StreamInfoCallback {

    @Override
    public void onGetStreamInfoSuccess(long roomId, int status, int currentLayout, boolean fromCache) {
        onStreamReady(roomId, status, currentLayout, fromCache);
    }

    @Override
    public void onGetStreamInfoFail(long roomId, Integer errorCode, String errorMsg) {
        onStreamFailed(roomId, errorCode, errorMsg);
    }

    @Override
    public void onGetStreamInfoNetworkError(long roomId) {
        onStreamFailed(roomId, -1, "network error");
    }

    @Override
    public void onGetStreamInfoEmpty(long roomId) {
        onStreamClosed(roomId);
    }

    public void onStreamReady(long streamId, int streamCount, int layout, boolean fromCache) {
    }

    public void onStreamFailed(long streamId, Integer errCode, String errMsg) {
    }

    public void onStreamClosed(long streamId) {
    }
}
