package com.zaltatro.fanxing.allinone.watch.guard.helper;

import android.content.Context;

/**
 * The stars the logged-in user guards (守护). The main frame starts it; no page in the app reads
 * the list, so nothing is loaded.
 */
public class GuardManager {
    private static final GuardManager INSTANCE = new GuardManager();

    public static GuardManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
    }
}
