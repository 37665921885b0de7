/*
 * Carries the id of the user a room action concerns; the id is set once and read through
 * getUserId.
 */
package com.zaltatro.fanxing.allinone.watch.liveroom.event;

/**
 * 房间里与某个用户有关的动作（如公屏发言），带上该用户的 id。
 */
public class UserIdEvent {
    private final long userId;

    public UserIdEvent(long userId) {
        this.userId = userId;
    }

    public long getUserId() {
        return userId;
    }
}
