package com.zaltatro.fanxing.allinone.watch.liveroom.event;

/**
 * The live features were switched on (enabled) or off.
 */
public class LiveRoomEvent {
    public final boolean enabled;

    public LiveRoomEvent(boolean enabled) {
        this.enabled = enabled;
    }
}
