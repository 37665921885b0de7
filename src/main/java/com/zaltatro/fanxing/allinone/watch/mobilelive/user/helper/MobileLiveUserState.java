package com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper;

/**
 * 主播开播时点歌单的状态：还等着主播表态的点歌有几首。
 */
public class MobileLiveUserState {
    private static int presetCount;

    private MobileLiveUserState() {
    }

    public static void setPresetCount(int count) {
        presetCount = count;
    }
}
