/*
 * Immutable follow change: every field is final and set once by the five-argument constructor,
 * which the short form also goes through.
 */
package com.zaltatro.fanxing.allinone.watch.follow;

/**
 * 关注状态变了：对某个用户关注（1）或取消关注（0）。页面各自用不同的名字读这个状态（type、action、
 * followed、followStatus、followState、status、followType），它们都是同一个值。
 */
public class FollowChangeEvent {

    /** 1 关注，0 取消关注 */
    public final int type;
    public final int action;
    public final int followed;
    public final int followStatus;
    public final int followState;
    public final int status;
    public final int followType;

    public final long userId;
    public final long kugouId;
    /** 在哪里关注的（如 dynamics_detail、dynamics_list） */
    public final String source;
    /** 关注发生在哪条动态或短视频上 */
    public final String dynamicId;

    /**
     * For callers without a source: source and dynamicId become empty strings rather than null,
     * and kugouId becomes 0.
     */
    public FollowChangeEvent(int type, long userId) {
        this(type, userId, "", "", 0);
    }

    public FollowChangeEvent(int type, long userId, String source, String dynamicId, long kugouId) {
        // All seven status fields take the same type, so a follow (1) reads as 1 through any of
        // them.
        this.type = type;
        this.action = type;
        this.followed = type;
        this.followStatus = type;
        this.followState = type;
        this.status = type;
        this.followType = type;
        this.userId = userId;
        this.source = source;
        this.dynamicId = dynamicId;
        this.kugouId = kugouId;
    }
}
