package com.zaltatro.fanxing.modul.mainframe.ui;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * The home page's lists held in memory while the main frame lives, by list key; cleared when the
 * main frame goes.
 */
public class HomeDataHolder {
    private static HomeDataHolder instance;
    private final Map<String, Object> lists = new HashMap<>();

    public static synchronized HomeDataHolder getInstance(Context context) {
        if (instance == null) {
            instance = new HomeDataHolder();
        }
        return instance;
    }

    public synchronized void clear() {
        lists.clear();
    }
}
