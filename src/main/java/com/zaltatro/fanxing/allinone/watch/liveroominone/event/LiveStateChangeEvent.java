package com.zaltatro.fanxing.allinone.watch.liveroominone.event;

/**
 * The star's live state has changed: whether it is live, and whether the user is starting one.
 */
public class LiveStateChangeEvent {
    public boolean isLive;
    public boolean launchLive;
}
