/*
 * Sends two BI events for room likes: how many taps were made and how many were reported
 * successfully, with the numbers passed as strings.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.likestar.anim;

import com.zaltatro.fanxing.allinone.common.bi.BiReporter;

/**
 * 直播间点赞的统计：点了几下，上报成功了多少。
 */
class LikeStarReporter {

    /** fromButton：点的是点赞按钮（true）还是双击画面（false）。 */
    static void onRoomThumbsUpClickEvent(boolean fromButton, int count) {
        // The button sends "1" and a double tap sends "2".
        BiReporter.onEvent("fx_room_thumbs_up_click", fromButton ? "1" : "2", String.valueOf(count));
    }

    static void onRoomThumbsUpSuccessEvent(int count) {
        BiReporter.onEvent("fx_room_thumbs_up_success", String.valueOf(count));
    }
}
