/*
 * Remembers, per room id, the highest star level that was allowed, and grants only levels above
 * it. Example: levels 3, 3, 2, 4 give true, false, false, true. The static map lasts for the
 * process.
 */
package com.zaltatro.fanxing.allinone.common.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * 明星升级动画的去重：同一个房间的同一个星级只播放一次
 */
public class StarUpUtils {

    private static final Map<Long, Integer> SHOWN_LEVELS = new HashMap<>();

    private StarUpUtils() {
    }

    /** 该房间还没播放过这个或更高星级的升级时返回 true，并记下 */
    public static synchronized boolean shouldShow(long roomId, int starLevel) {
        Integer shown = SHOWN_LEVELS.get(roomId);
        if (shown != null && shown >= starLevel) {
            return false;
        }
        SHOWN_LEVELS.put(roomId, starLevel);
        return true;
    }
}
