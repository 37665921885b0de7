package com.zaltatro.common.permission.setting;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs the permission re-checks on the main thread, after the settings or the request screen has
 * had time to apply the user's choice.
 */
public class SettingsHelper {
    private final Handler handler = new Handler(Looper.getMainLooper());

    public void postDelayed(Runnable runnable, long delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }
}
