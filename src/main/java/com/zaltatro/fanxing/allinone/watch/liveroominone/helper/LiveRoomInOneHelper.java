package com.zaltatro.fanxing.allinone.watch.liveroominone.helper;

/**
 * The room the user was last in, so that the next room entry knows where it came from.
 */
public class LiveRoomInOneHelper {
    private static final LiveRoomInOneHelper INSTANCE = new LiveRoomInOneHelper();
    private long lastRoomId;

    public static LiveRoomInOneHelper getInstance() {
        return INSTANCE;
    }

    public void setLastRoomId(long roomId) {
        this.lastRoomId = roomId;
    }
}
