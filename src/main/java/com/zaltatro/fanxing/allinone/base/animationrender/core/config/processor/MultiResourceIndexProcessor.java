package com.zaltatro.fanxing.allinone.base.animationrender.core.config.processor;

/**
 * Picks which of an animation's alternative resources each slot shows, e.g. from a server's
 * random seeds for a random gift.
 */
public interface MultiResourceIndexProcessor {

    /**
     * One resource index per slot, in slot order, for rollCount plays.
     */
    void setResourceIndexes(int[] indexes, int rollCount);
}
