package com.zaltatro.fanxing.allinone.watch.stream.apm;

/**
 * Finds what a stream report needs of a room: the tab the room was entered from and the client
 * type of its stream, handed to the callback.
 */
public interface StreamRoomInfoFetcher {

    void fetch(long roomId, RoomInfoCallback callback);

    interface RoomInfoCallback {
        void onResult(String tab, int clientType);
    }
}
