package com.zaltatro.fanxing.allinone.watch.liveroominone.event;

/**
 * A room is about to be entered from outside the room pages; source names the page ("user": a
 * user's information page).
 */
public class LiveRoomEntryEvent {
    public final String source;

    public LiveRoomEntryEvent(String source) {
        this.source = source;
    }
}
