package com.zaltatro.fanxing.allinone.watch.gift.source;

import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;

/**
 * 送礼的来源（统计用）：观众从哪里进的直播间。
 */
public class GiftSourceHelper {

    private GiftSourceHelper() {
    }

    public static String getSource() {
        return String.valueOf(LiveRoomConfig.getSourceType());
    }
}
