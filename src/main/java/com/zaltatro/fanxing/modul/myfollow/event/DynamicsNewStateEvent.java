package com.zaltatro.fanxing.modul.myfollow.event;

/**
 * Posted when it is known whether the followed users have new dynamics.
 */
public class DynamicsNewStateEvent {
    private final boolean hasNew;

    public DynamicsNewStateEvent(boolean hasNew) {
        this.hasNew = hasNew;
    }

    public boolean hasNew() {
        return hasNew;
    }
}
