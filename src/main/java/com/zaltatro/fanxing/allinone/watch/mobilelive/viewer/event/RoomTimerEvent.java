package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.event;

/**
 * A tick of the room timer (RoomTimerManager): 1 the 140 ms tick, 4 the 90 ms tick, 3 released.
 */
public class RoomTimerEvent {
    public final int type;

    public RoomTimerEvent(int type) {
        this.type = type;
    }
}
