package com.zaltatro.fanxing.allinone.watch.recGuide.entity;

/**
 * Posted after a star was followed: where the follow came from (from), the followed star and its
 * nickname (null where the poster does not know it). The follow guide recommends more stars on it.
 */
public class FollowStarEvent {
    public final int from;
    public final long starId;
    public final String nickname;

    public FollowStarEvent(int from, long starId, String nickname) {
        this.from = from;
        this.starId = starId;
        this.nickname = nickname;
    }
}
