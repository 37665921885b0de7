package com.zaltatro.fanxing.allinone.watch.liveroom.hepler;

import android.content.Context;

import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.RoomPreloadHelper;

/**
 * Starts the live room preloading once the home page is idle, when the setting allows it; later
 * calls do nothing.
 */
public class RoomPreloader {
    private static final RoomPreloader INSTANCE = new RoomPreloader();
    private Context appContext;

    public static RoomPreloader getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        if (appContext != null || context == null) {
            return;
        }
        appContext = context.getApplicationContext();
        RoomPreloadHelper.getInstance().preload();
    }
}
