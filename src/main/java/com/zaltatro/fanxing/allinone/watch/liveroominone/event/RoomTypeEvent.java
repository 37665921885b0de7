package com.zaltatro.fanxing.allinone.watch.liveroominone.event;

/**
 * The room type a page switched to.
 */
public class RoomTypeEvent {
    public int type;

    public RoomTypeEvent(int type) {
        this.type = type;
    }
}
