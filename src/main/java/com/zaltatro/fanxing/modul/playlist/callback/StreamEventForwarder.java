/*
 * Adapts the room stream manager's callback class to a plain listener interface. Each overridden
 * stream event is passed on unchanged to whatever listener is held when it fires, and is dropped
 * while that listener is null. The listener can be given at construction and replaced later
 * through setListener.
 */
package com.zaltatro.fanxing.modul.playlist.callback;

import com.zaltatro.fanxing.allinone.base.fastream.define.StreamLayout;
import com.zaltatro.fanxing.allinone.base.fastream.service.room.RoomStreamManager;

/**
 * 将流控状态事件转发至监听器
 */

public class StreamEventForwarder extends RoomStreamManager.StreamCallback {

    public interface StreamListener {
        void onStreamChanged(long rid, int lt, @StreamLayout int playLayoutStyle, boolean fromPlaybackBtn);

        void onStreamError(long rid, Integer code, String msg);

        void onStreamClosed(long rid);

        /** The stream's address could not be fetched; the list controller's name for onStreamClosed. */
        default void onStreamNetworkError(long rid) {
            onStreamClosed(rid);
        }
    }

    /**
     * Nullable and replaceable at any time; each override reads it per event, so a swap takes
     * effect on the very next callback.
     */
    private StreamListener listener;

    public StreamEventForwarder(StreamListener listener) {
        this.listener = listener;
    }

    @Override
    public void onStreamChanged(long rid, int lt, @StreamLayout int playLayoutStyle, boolean fromPlaybackBtn) {
        if (listener != null) {
            listener.onStreamChanged(rid, lt, playLayoutStyle, fromPlaybackBtn);
        }
    }

    @Override
    protected void onStreamClosed(long rid) {
        if (listener != null) {
            listener.onStreamClosed(rid);
        }
    }

    @Override
    protected void onStreamError(long rid, Integer code, String msg) {
        if (listener != null) {
            listener.onStreamError(rid, code, msg);
        }
    }

    public void setListener(StreamListener listener) {
        this.listener = listener;
    }
}
