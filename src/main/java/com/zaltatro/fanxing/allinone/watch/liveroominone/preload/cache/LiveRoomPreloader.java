package com.zaltatro.fanxing.allinone.watch.liveroominone.preload.cache;

import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.RoomPreloadHelper;

/**
 * Loads the rooms worth preloading once the app's settings are in.
 */
public class LiveRoomPreloader {

    public static void load() {
        RoomPreloadHelper.getInstance().preload();
    }
}
