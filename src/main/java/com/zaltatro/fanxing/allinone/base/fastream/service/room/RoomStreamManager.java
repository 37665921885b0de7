package com.zaltatro.fanxing.allinone.base.fastream.service.room;

import com.zaltatro.fanxing.allinone.base.fastream.service.room.callback.StreamInfoCallback;

/**
 * The room stream service's callbacks under the names the play lists use.
 */
public final class RoomStreamManager {

    private RoomStreamManager() {
    }

    /**
     * A stream-info answer told as a change of the room's stream, its closing (no stream) or an
     * error (a network error is code -1).
     */
    public abstract static class StreamCallback extends StreamInfoCallback {

        @Override
        public void onGetStreamInfoSuccess(long roomId, int status, int currentLayout, boolean fromCache) {
            onStreamChanged(roomId, status, currentLayout, fromCache);
        }

        @Override
        public void onGetStreamInfoFail(long roomId, Integer errorCode, String errorMsg) {
            onStreamError(roomId, errorCode, errorMsg);
        }

        @Override
        public void onGetStreamInfoNetworkError(long roomId) {
            onStreamError(roomId, -1, "network error");
        }

        @Override
        public void onGetStreamInfoEmpty(long roomId) {
            onStreamClosed(roomId);
        }

        public void onStreamChanged(long roomId, int status, int currentLayout, boolean fromCache) {
        }

        protected void onStreamClosed(long roomId) {
        }

        protected void onStreamError(long roomId, Integer code, String msg) {
        }
    }
}
