package com.zaltatro.fanxing.allinone.watch.liveroom.event;

/**
 * The live features were switched on (enabled) or off.
 */
public class LiveRoomEvent {
    public final boolean enabled;

    public LiveRoomEvent(boolean enabled) {
        this.enabled = enabled;
    }

    /** An event of the given type; a data of 1 is the enabled form. */
    public LiveRoomEvent(int type, int data) {
        this.enabled = data == 1;
    }
}
