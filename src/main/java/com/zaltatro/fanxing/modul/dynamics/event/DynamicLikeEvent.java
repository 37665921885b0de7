package com.zaltatro.fanxing.modul.dynamics.event;

/**
 * A like of a dynamic (targetType 1) or short video (targetType 3) changed: a new count from the
 * server (countUpdated), or a like state set elsewhere; selfAction marks the user's own tap.
 */
public class DynamicLikeEvent {
    public String targetId;
    public int targetType;
    public int likeState;
    public long likeCount;
    public boolean countUpdated;
    public boolean selfAction;
}
