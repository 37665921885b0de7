/*
 * Sends one statistics event per like tap, tagged with where the tap came from and the current
 * room id.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.likestar.stat;

import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;

/**
 * 给主播点赞的统计。
 */
public class LikeStarStatistics {

    private LikeStarStatistics() {
    }

    /** 点了一个赞：fromBottom 为底栏入口点的，starNum 为本场点过的次数 */
    public static void onRoomThumbsUpClickEvent(boolean fromBottom, int starNum) {
        // The bottom bar sends "2" and any other source sends "1"; the room id is read when the
        // event is sent.
        StatisticsReporter.onEvent("fx_liveroom_thumbs_up_click", fromBottom ? "2" : "1", String.valueOf(starNum),
                String.valueOf(LiveRoomConfig.getRoomId()));
    }
}
