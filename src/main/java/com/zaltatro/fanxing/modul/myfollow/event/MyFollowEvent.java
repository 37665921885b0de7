package com.zaltatro.fanxing.modul.myfollow.event;

/**
 * Whether the followed users have new dynamics; {@link DynamicsNewStateEvent} is one.
 */
public class MyFollowEvent {
    private final boolean hasNew;

    public MyFollowEvent(boolean hasNew) {
        this.hasNew = hasNew;
    }

    public boolean hasNew() {
        return hasNew;
    }
}
