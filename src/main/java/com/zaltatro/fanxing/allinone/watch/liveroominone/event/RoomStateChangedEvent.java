/*
 * A flag fixed when posted; false means the room is not yet fully entered.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.event;

/**
 * 直播间的状态变了；ready 为 true 时房间已进好。
 */
public class RoomStateChangedEvent {
    public final boolean ready;

    public RoomStateChangedEvent(boolean ready) {
        this.ready = ready;
    }
}
