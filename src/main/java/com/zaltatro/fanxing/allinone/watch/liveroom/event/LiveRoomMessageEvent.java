package com.zaltatro.fanxing.allinone.watch.liveroom.event;

/**
 * A line to show in the live room's chat.
 */
public class LiveRoomMessageEvent {
    public final String msg;

    public LiveRoomMessageEvent(String msg) {
        this.msg = msg;
    }
}
