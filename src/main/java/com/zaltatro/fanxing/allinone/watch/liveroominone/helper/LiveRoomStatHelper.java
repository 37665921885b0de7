package com.zaltatro.fanxing.allinone.watch.liveroominone.helper;

import com.zaltatro.fanxing.allinone.common.bi.BiReporter;

/**
 * The room's statistics of the viewer's actions.
 */
public class LiveRoomStatHelper {

    /** A share of the room (its star) by the viewer; extra: the share's channel, or null. */
    public static void reportShare(int roomId, long starUserId, String extra) {
        BiReporter.onEvent("fx_liveroom_share", String.valueOf(roomId), String.valueOf(starUserId), extra);
    }
}
