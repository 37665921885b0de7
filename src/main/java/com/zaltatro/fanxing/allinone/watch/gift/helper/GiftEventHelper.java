package com.zaltatro.fanxing.allinone.watch.gift.helper;

import com.zaltatro.fanxing.allinone.common.statistics.StatisticsEventBuilder;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;

/**
 * The extra of the gift and fans-team statistics events: the room and star that the viewer is in.
 */
public class GiftEventHelper {

    private GiftEventHelper() {
    }

    public static String getEventExtra() {
        return StatisticsEventBuilder.getInstance()
                .addParam("roomid", String.valueOf(LiveRoomConfig.getRoomId()))
                .addParam("starkugouid", String.valueOf(LiveRoomConfig.getStarKugouId()))
                .build();
    }
}
