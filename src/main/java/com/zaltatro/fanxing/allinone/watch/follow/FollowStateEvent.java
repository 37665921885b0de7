/*
 * One follow change for a dynamic's star; the followed flag is turned into the int state when the
 * event is built.
 */
package com.zaltatro.fanxing.allinone.watch.follow;

/**
 * 关注状态变化：某条动态的主播被关注（state 1）或取消关注（state 0）。
 */
public class FollowStateEvent {
    /** 发出事件的动态 */
    public String dynamicId;
    /** 被关注的用户 */
    public long userId;
    /** 1 已关注，0 未关注 */
    public int state;

    public FollowStateEvent(String dynamicId, long userId, boolean followed) {
        this.dynamicId = dynamicId;
        this.userId = userId;
        // true gives 1, false gives 0.
        this.state = followed ? 1 : 0;
    }
}
