/*
 * Process-wide static flags for the star's song list while live; every field is static, so all
 * callers share one copy, and isLiving only forwards to MobileLiveStaticCache.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper;

/**
 * 主播开播时点歌单的状态：还等着主播表态的点歌有几首。
 */
public class MobileLiveUserState {
    private static int presetCount;
    /** 点歌模式：观众点的歌由主播唱，主播换歌要看 canChangeSong，倒计时中不能换 */
    private static boolean songRequestMode;
    /**
     * Starts true, so changing songs is allowed until some caller clears it.
     */
    public static boolean canChangeSong = true;
    public static boolean isCountingDown;

    private MobileLiveUserState() {
    }

    public static void setPresetCount(int count) {
        presetCount = count;
    }

    public static boolean isSongRequestMode() {
        return songRequestMode;
    }

    /** The star is on air. */
    public static boolean isLiving() {
        return MobileLiveStaticCache.isLiving();
    }
}
