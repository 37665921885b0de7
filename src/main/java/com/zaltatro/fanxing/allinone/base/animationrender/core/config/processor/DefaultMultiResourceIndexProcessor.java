/*
 * Records the indexes and roll count it is given.
 */
package com.zaltatro.fanxing.allinone.base.animationrender.core.config.processor;

/**
 * Keeps the indexes that it is given.
 */
public class DefaultMultiResourceIndexProcessor implements MultiResourceIndexProcessor {

    private int[] indexes = new int[0];
    private int rollCount;

    @Override
    public void setResourceIndexes(int[] indexes, int rollCount) {
        // Cloning keeps a caller's later writes out of the stored array, and null becomes empty so
        // indexes is never null.
        this.indexes = indexes == null ? new int[0] : indexes.clone();
        this.rollCount = rollCount;
    }
}
