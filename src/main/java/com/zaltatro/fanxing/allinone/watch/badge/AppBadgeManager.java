package com.zaltatro.fanxing.allinone.watch.badge;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * The number on the app's launcher icon. Launchers that show badges take it from the
 * BADGE_COUNT_UPDATE broadcast, which names the app's launcher activity.
 */
public class AppBadgeManager {

    static final String ACTION_BADGE_COUNT_UPDATE = "android.intent.action.BADGE_COUNT_UPDATE";

    private static AppBadgeManager instance;

    private final Context context;
    private int count = -1;

    private AppBadgeManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized AppBadgeManager getInstance(Context context) {
        if (instance == null) {
            instance = new AppBadgeManager(context);
        }
        return instance;
    }

    /** Sends the count when it differs from the last one sent. */
    public synchronized void setCount(int count) {
        if (this.count == count) {
            return;
        }
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ComponentName launcher = launch != null ? launch.getComponent() : null;
        if (launcher == null) {
            return;
        }
        this.count = count;
        Intent intent = new Intent(ACTION_BADGE_COUNT_UPDATE);
        intent.putExtra("badge_count", count);
        intent.putExtra("badge_count_package_name", launcher.getPackageName());
        intent.putExtra("badge_count_class_name", launcher.getClassName());
        context.sendBroadcast(intent);
    }
}
