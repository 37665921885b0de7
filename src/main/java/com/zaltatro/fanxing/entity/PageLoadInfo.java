package com.zaltatro.fanxing.entity;

/**
 * How a slide room asks for its next page: backwards (rooms before the first one) and/or only as a
 * prefetch into the cache.
 */
public class PageLoadInfo {
    private final boolean reverse;
    private final boolean prefetch;

    public PageLoadInfo(boolean reverse, boolean prefetch) {
        this.reverse = reverse;
        this.prefetch = prefetch;
    }

    public boolean isReverse() {
        return reverse;
    }

    public boolean isPrefetch() {
        return prefetch;
    }
}
