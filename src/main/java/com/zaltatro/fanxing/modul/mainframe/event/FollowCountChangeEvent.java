package com.zaltatro.fanxing.modul.mainframe.event;

/**
 * The follow count that the follow tab's badge now shows.
 */
public class FollowCountChangeEvent {
    public final int count;

    public FollowCountChangeEvent(int count) {
        this.count = count;
    }
}
