package com.zaltatro.fanxing.allinone.watch.guard.helper;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * The guard (守护) state of the logged-in user: the page that shows it registers after a login,
 * and a logout clears it.
 */
public class GuardHelper {
    private static final GuardHelper INSTANCE = new GuardHelper();
    private WeakReference<Activity> page;

    public static GuardHelper getInstance() {
        return INSTANCE;
    }

    public void register(Activity activity) {
        page = new WeakReference<>(activity);
    }

    public void clear() {
        page = null;
    }
}
