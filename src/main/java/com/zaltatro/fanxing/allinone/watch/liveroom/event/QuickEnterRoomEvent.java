package com.zaltatro.fanxing.allinone.watch.liveroom.event;

/**
 * Posted when the user asks to enter a room at once; the live list opens the first anchor it cached.
 */
public class QuickEnterRoomEvent {
    /** Where the request to enter came from. */
    public final com.zaltatro.fanxing.enterproxy.Source source;

    public QuickEnterRoomEvent(com.zaltatro.fanxing.enterproxy.Source source) {
        this.source = source;
    }
}
