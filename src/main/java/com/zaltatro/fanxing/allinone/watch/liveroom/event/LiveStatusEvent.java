package com.zaltatro.fanxing.allinone.watch.liveroom.event;

/** A change of the live's status (type 1: the star finished a task) for the pages that show it. */
public class LiveStatusEvent {
    public final int type;
    public final boolean value;

    public LiveStatusEvent(int type, boolean value) {
        this.type = type;
        this.value = value;
    }
}
