package com.zaltatro.fanxing.allinone.watch.liveroominone.event;

/**
 * Asks the live screen's tips delegate to queue a tip.
 */
public class TipsEvent {
    public final TipsItem tipsItem;

    public TipsEvent(TipsItem tipsItem) {
        this.tipsItem = tipsItem;
    }
}
