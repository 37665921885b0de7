package com.zaltatro.fanxing.allinone.watch.recGuide.entity;

/**
 * Posted after a star was followed, for the guide that recommends more stars: where the follow
 * came from (from), the followed star, and the room source of the follow.
 */
public class RecGuideEvent {
    public final int from;
    public final long starId;
    public final long kugouId;
    public final String roomSource;

    public RecGuideEvent(int from, long starId, long kugouId, String roomSource) {
        this.from = from;
        this.starId = starId;
        this.kugouId = kugouId;
        this.roomSource = roomSource;
    }
}
