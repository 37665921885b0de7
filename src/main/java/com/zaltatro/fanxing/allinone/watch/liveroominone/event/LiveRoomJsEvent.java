package com.zaltatro.fanxing.allinone.watch.liveroominone.event;

/**
 * A call (function and JSON argument) that the room's web page is to run.
 */
public class LiveRoomJsEvent {

    public final String js;

    public LiveRoomJsEvent(String js) {
        this.js = js;
    }
}
