package com.zaltatro.fanxing.modul.myfollow.event;

/**
 * Posted when it is known whether the followed users have new dynamics.
 */
public class DynamicsNewStateEvent extends MyFollowEvent {

    public DynamicsNewStateEvent(boolean hasNew) {
        super(hasNew);
    }
}
