/*
 * Decides, from the last visible index, whether a paged list should start loading its next page.
 */
package com.zaltatro.fanxing.allinone.common.refresh;

/**
 * 预加载下一页的时机：还有下一页，且看到的最后一项到了列表的三分之二处（按 (总数-1)*2/3 取整）
 */
public final class TwoThirdsRefreshStrategy {

    public static final TwoThirdsRefreshStrategy INSTANCE = new TwoThirdsRefreshStrategy();

    private TwoThirdsRefreshStrategy() {
    }

    public boolean canRefreshToNextPage(int lastVisibleItem, int itemCount, boolean hasNextPage) {
        // Integer division floors the threshold: with itemCount 10 it is 9*2/3 = 6, so index 6 or
        // later triggers. With itemCount 1 index 0 triggers, and itemCount 0 never does.
        return hasNextPage && itemCount > 0 && lastVisibleItem >= (itemCount - 1) * 2 / 3;
    }
}
