package com.zaltatro.fanxing.allinone.watch.liveroominone.event;

/**
 * The height (px) of the room's video area changed; the views laid over it follow it.
 */
public class LiveRoomLayoutEvent {

    private final int height;

    public LiveRoomLayoutEvent(int height) {
        this.height = height;
    }

    public int getHeight() {
        return height;
    }
}
