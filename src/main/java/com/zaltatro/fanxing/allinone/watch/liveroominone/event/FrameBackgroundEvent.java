package com.zaltatro.fanxing.allinone.watch.liveroominone.event;

/**
 * Turns the room's background of a blurred frame of its picture on (enabled) or off.
 */
public class FrameBackgroundEvent {
    public final boolean enabled;

    public FrameBackgroundEvent(boolean enabled) {
        this.enabled = enabled;
    }
}
