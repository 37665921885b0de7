package com.zaltatro.fanxing.allinone.watch.follow;

/**
 * The user followed (or unfollowed) a dynamic's star from the dynamic's page.
 */
public class DynamicFollowEvent {
    public String dynamicId;
    public long kugouId;
    public boolean followed;

    public DynamicFollowEvent(String dynamicId, long kugouId, boolean followed) {
        this.dynamicId = dynamicId;
        this.kugouId = kugouId;
        this.followed = followed;
    }
}
