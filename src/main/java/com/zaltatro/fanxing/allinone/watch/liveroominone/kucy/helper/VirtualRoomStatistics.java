package com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.helper;

import android.content.Context;

import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.statistics.KucyStatistics;

/**
 * The virtual room's (kucy's) statistics events under the name that the "me" page and the room's
 * panels send them by: {@link KucyStatistics}.
 */
public final class VirtualRoomStatistics {

    private VirtualRoomStatistics() {
    }

    public static void onEvent(Context context, String eventId, String p1, String p2) {
        KucyStatistics.onEvent(context, eventId, p1, p2);
    }
}
