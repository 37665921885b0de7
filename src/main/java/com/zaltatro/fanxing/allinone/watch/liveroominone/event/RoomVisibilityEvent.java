/*
 * A visibility flag, fixed when posted, for listeners that track whether the room is covered.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.event;

/**
 * 直播间对观众可见（visible 为 true）或被遮住。
 */
public class RoomVisibilityEvent {
    public final boolean visible;

    public RoomVisibilityEvent(boolean visible) {
        this.visible = visible;
    }
}
