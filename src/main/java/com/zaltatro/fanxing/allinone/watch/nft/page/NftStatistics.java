/*
 * Provides thin static wrappers that send statistics events through StatisticsReporter using the
 * application from AppFacade, plus a parameter map built from the current room and star user ids
 * in LiveRoomConfig.
 */
package com.zaltatro.fanxing.allinone.watch.nft.page;

import com.zaltatro.fanxing.allinone.common.base.AppFacade;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsEventBuilder;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;

import java.util.HashMap;

public class NftStatistics {

    public static HashMap<String, String> buildStatParams() {
        // A new map on every call, with both ids turned into strings.
        HashMap<String, String> params = new HashMap<>();
        params.put("", String.valueOf(LiveRoomConfig.getRoomId()));
        params.put("", String.valueOf(LiveRoomConfig.getStarUserId()));
        return params;
    }

    public static HashMap<String, String> getCommonParams() {
        return buildStatParams();
    }

    public static void onEvent(String id) {
        StatisticsReporter.onEvent(AppFacade.getApplication(), id);
    }

    public static void onEvent(String id, long value) {
        // The value is sent as its decimal string.
        StatisticsReporter.onEvent(AppFacade.getApplication(), id, String.valueOf(value));
    }

    public static void onEventWithBuilder(String id, long value) {
        // The value is boxed into a single builder entry instead of sent as a string.
        StatisticsReporter.onEvent(AppFacade.getApplication(), id, StatisticsEventBuilder.create().put("", Long.valueOf(value)).build());
    }

    public static void onEventWithKugouId(String id, long kugouId) {
        // Passes the id straight to onEventWithBuilder.
        onEventWithBuilder(id, kugouId);
    }

}
