/*
 * Remembers the tab each room was entered from, in a static access-ordered map capped at 50
 * entries; both methods lock on the class.
 */
package com.zaltatro.fanxing.allinone.common.apm.util;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 记录每个房间是从哪个 tab 进入的，供进房 APM 上报带上 tab；最多记住最近 50 个房间。
 * 没有记录的房间 tab 为空串。
 */
public final class ApmTabUtil {
    private static final int MAX = 50;
    /**
     * Access order plus removeEldestEntry gives least-recently-used eviction: a get refreshes a
     * room, and the 51st distinct room put drops the one untouched the longest.
     */
    private static final Map<Long, String> TABS = new LinkedHashMap<Long, String>(16, 0.75f, true) {
        @Override
        protected boolean removeEldestEntry(Map.Entry<Long, String> eldest) {
            return size() > MAX;
        }
    };

    private ApmTabUtil() {
    }

    public static synchronized void setTabName(long roomId, String tab) {
        // Room ids of zero or less and null tabs are ignored, so an earlier value for the room
        // stays in place.
        if (roomId > 0 && tab != null) {
            TABS.put(roomId, tab);
        }
    }

    public static synchronized String getTabName(long roomId) {
        String tab = TABS.get(roomId);
        // A room that was never stored, or was evicted, yields "" rather than null.
        return tab == null ? "" : tab;
    }
}
