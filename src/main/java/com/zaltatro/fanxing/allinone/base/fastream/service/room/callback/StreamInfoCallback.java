package com.zaltatro.fanxing.allinone.base.fastream.service.room.callback;

/**
 * The answer to a room's stream-info request: success with the room's live status, its current
 * layout (-1 when it has none) and whether the answer came from the cache; the server's refusal;
 * a network error; or no stream at all. The service calls the onGetStreamInfo* methods; each
 * hands on to the shorter name, so a callback overrides whichever it needs.
 */
public abstract class StreamInfoCallback {

    public void onGetStreamInfoSuccess(long roomId, int status, int currentLayout, boolean fromCache) {
        onSuccess(roomId, status, currentLayout, fromCache);
    }

    public void onGetStreamInfoFail(long roomId, Integer errorCode, String errorMsg) {
        onFail(roomId, errorCode, errorMsg);
    }

    public void onGetStreamInfoNetworkError(long roomId) {
        onNetworkError(roomId);
    }

    /**
     * The room has no stream to play (it is not live).
     */
    public void onGetStreamInfoEmpty(long roomId) {
    }

    public void onSuccess(long roomId, int status, int currentLayout, boolean fromCache) {
    }

    public void onFail(long roomId, Integer errorCode, String errorMsg) {
    }

    public void onNetworkError(long roomId) {
    }
}
