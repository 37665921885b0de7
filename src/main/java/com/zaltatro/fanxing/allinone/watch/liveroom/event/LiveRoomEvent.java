package com.zaltatro.fanxing.allinone.watch.liveroom.event;

/**
 * The live features were switched on (enabled) or off.
 */
public class LiveRoomEvent {
    public final boolean enabled;

    /** The event's type and value (as the (type, data) form gives them). */
    public final int type;
    public final int data;

    public LiveRoomEvent(boolean enabled) {
        this.enabled = enabled;
        this.type = 0;
        this.data = enabled ? 1 : 0;
    }

    public int getData() {
        return data;
    }

    /** An event of the given type; a data of 1 is the enabled form. */
    public LiveRoomEvent(int type, int data) {
        this.enabled = data == 1;
        this.type = type;
        this.data = data;
    }
}
