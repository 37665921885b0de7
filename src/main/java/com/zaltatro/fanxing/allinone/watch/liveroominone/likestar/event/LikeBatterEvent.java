package com.zaltatro.fanxing.allinone.watch.liveroominone.likestar.event;

/**
 * Posted when a run of likes (a combo) starts (true) and when it has ended (false).
 */
public class LikeBatterEvent {
    public final boolean start;

    public LikeBatterEvent(boolean start) {
        this.start = start;
    }
}
