package com.zaltatro.fanxing.allinone.watch.recGuide.entity;

/**
 * The follow event of the user info page: a FollowStarEvent that also names the star's kugou id
 * and the room source of the follow. Subscribers of FollowStarEvent receive it too.
 */
public class RecGuideEvent extends FollowStarEvent {
    public final long kugouId;
    public final String roomSource;

    public RecGuideEvent(int from, long starId, long kugouId, String roomSource) {
        super(from, starId, null);
        this.kugouId = kugouId;
        this.roomSource = roomSource;
    }
}
