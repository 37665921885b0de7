package com.zaltatro.fanxing.allinone.watch.liveroominone.prefetch.room;

import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.RoomPreloadHelper;

/**
 * Fetching the next rooms ahead of time while the user is in a room; cleared when the main page
 * goes.
 */
public class RoomPrefetchHelper {
    private static Object lastRequest;
    private static boolean requested;

    /** Asks for the rooms after the given one (null for the current room). */
    public static synchronized void request(Object after) {
        lastRequest = after;
        requested = true;
        RoomPreloadHelper.getInstance().preload();
    }

    public static synchronized void clear() {
        lastRequest = null;
        requested = false;
    }
}
