/*
 * Holds the home live list's local settings as static values read through accessors; the refresh
 * flag is volatile so that any thread reads its latest value.
 */
package com.zaltatro.fanxing.allinone.common.constant;

/** 首页直播列表的本地参数。 */
public final class LocalConfig {
    /** 预加载可见首项前后各几个房间。 */
    public static final int ROOM_PRELOAD_RANGE = 2;

    private static volatile boolean refreshAsLoadMore;

    private LocalConfig() {
    }

    /** 为 true 时关注或开播变化不标记整页刷新，只在加载更多时带上。 */
    public static boolean isRefreshAsLoadMore() {
        return refreshAsLoadMore;
    }

    public static int getRoomPreloadRange() {
        return ROOM_PRELOAD_RANGE;
    }
}
