package com.zaltatro.fanxing.allinone.watch.liveroom.event;

/**
 * The star of the open live room was followed (or unfollowed) from outside the room: source names
 * where (0: the user's page), action is 1 for a follow and 0 for an unfollow.
 */
public class LiveRoomFollowEvent {
    public final int source;
    public final int action;

    public LiveRoomFollowEvent(int source, int action) {
        this.source = source;
        this.action = action;
    }
}
