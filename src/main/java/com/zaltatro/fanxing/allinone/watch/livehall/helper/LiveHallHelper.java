package com.zaltatro.fanxing.allinone.watch.livehall.helper;

import android.content.Context;

import com.zaltatro.fanxing.allinone.watch.livehall.location.LiveHallLocationManager;

/**
 * The live hall's shared state that the home page refreshes when it comes back after a while:
 * the hall's location, which the nearby and city lists are built on, is asked for again once it
 * has been located before.
 */
public class LiveHallHelper {
    private static volatile LiveHallHelper instance;

    private final Context context;

    private LiveHallHelper(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static LiveHallHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (LiveHallHelper.class) {
                if (instance == null) {
                    instance = new LiveHallHelper(context);
                }
            }
        }
        return instance;
    }

    public void refresh() {
        LiveHallLocationManager locationManager = LiveHallLocationManager.getInstance(context);
        if (locationManager.hasLocated()) {
            locationManager.startLocate();
        }
    }
}
