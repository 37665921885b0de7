/*
 * Tracks paging: an enabled flag, an item count, and whether more pages exist.
 */
package com.zaltatro.fanxing.allinone.watch.playtogether.state;

public class PlayPageState {

    public boolean enabled;

    public int count = 0;

    public boolean hasMore = false;

    /**
     * 是否初始化
     */
    private boolean initialized = false;

    /**
     * initialized becomes true only through the three-argument constructor, so callers can tell a
     * populated state from the default one.
     */
    public PlayPageState() {
        initialized = false;
    }

    public PlayPageState(boolean enabled, int count, boolean hasMore) {
        this.enabled = enabled;
        this.count = count;
        this.hasMore = hasMore;
        initialized = true;
    }

    public boolean isInitialized() {
        return initialized;
    }

}
