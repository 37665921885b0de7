/*
 * Hands out the single shared TwoThirdsRefreshStrategy through its own singleton INSTANCE.
 */
package com.zaltatro.fanxing.allinone.common.refresh;

/**
 * 列表分页预加载的策略
 */
public final class RefreshUtil {

    public static final RefreshUtil INSTANCE = new RefreshUtil();

    private RefreshUtil() {
    }

    public TwoThirdsRefreshStrategy getRefreshStratey() {
        return TwoThirdsRefreshStrategy.INSTANCE;
    }
}
