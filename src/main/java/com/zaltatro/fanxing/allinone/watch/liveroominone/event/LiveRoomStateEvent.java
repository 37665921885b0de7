package com.zaltatro.fanxing.allinone.watch.liveroominone.event;

/**
 * The room page came to the front (visible) or went to the back.
 */
public class LiveRoomStateEvent {

    public final boolean visible;

    public LiveRoomStateEvent(boolean visible) {
        this.visible = visible;
    }
}
