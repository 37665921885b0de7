package com.zaltatro.fanxing.allinone.watch.gift.helper;

import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;

/**
 * 礼物与粉丝团统计的公共参数。
 */
public class GiftStatisticsHelper {

    private GiftStatisticsHelper() {
    }

    /** The room source sent with the fans group statistics, as {@link GiftEventHelper#getEventExtra}. */
    public static String getStatisticsParam() {
        return GiftEventHelper.getEventExtra();
    }

    /** 统计的来源：手机直播间或电脑直播间 */
    public static String getStatisticsSource() {
        return LiveRoomConfig.isMobileLiveRoom() ? "mobile" : "pc";
    }
}
