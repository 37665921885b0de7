package com.zaltatro.fanxing.modul.mainframe.event;

/**
 * The number of unread follow updates that the live tab's badge shows; 0 clears it.
 */
public class RedCountEvent {
    public final int count;

    public RedCountEvent(int count) {
        this.count = count;
    }
}
