/*
 * Forwards star and rich level name lookups unchanged to RankIconUtils; the private constructor
 * keeps it static-only.
 */
package com.zaltatro.fanxing.allinone.common.utils;

/** 等级名称，取自 {@link RankIconUtils}。 */
public final class LevelUtils {
    private LevelUtils() {
    }

    public static String getStarLevelName(int level) {
        return RankIconUtils.getStarLevelName(level);
    }

    public static String getRichLevelName(int level) {
        return RankIconUtils.getRichLevelName(level);
    }
}
