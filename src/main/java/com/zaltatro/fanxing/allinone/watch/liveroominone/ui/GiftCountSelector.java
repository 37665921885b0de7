package com.zaltatro.fanxing.allinone.watch.liveroominone.ui;

/**
 * A picker of how many of a gift to send: it hands the picked count to its listener, and offers no more than
 * the limit it is given.
 */
public interface GiftCountSelector {

    interface OnCountSelectedListener {
        void setGiftCount(int count);
    }

    void setOnCountSelectedListener(OnCountSelectedListener listener);

    /** With limited, no count above max is offered. */
    void setMaxCount(boolean limited, int max);
}
