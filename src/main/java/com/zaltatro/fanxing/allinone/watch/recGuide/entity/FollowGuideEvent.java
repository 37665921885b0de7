package com.zaltatro.fanxing.allinone.watch.recGuide.entity;

/**
 * A follow that asks for the embedded follow guide: its type (1: load the guide for the star) and
 * the followed star's id (data).
 */
public class FollowGuideEvent extends FollowStarEvent {
    public final int type;
    public final long data;

    public FollowGuideEvent(int type, int from, long starId, String nickname) {
        super(from, starId, nickname);
        this.type = type;
        this.data = starId;
    }
}
