package com.zaltatro.fanxing.push.helper;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Whether the app's own push channel (channel 4 in getPushChannel) may be used. The switch is
 * kept in the "fx_push_config" preferences: the settings screens turn it on with
 * onPushSwitchOn. No server request for this switch is known in
 * the project, so requestConfig only loads the stored value.
 */
public final class PushConfigHelper {

    private static final String PREFS = "fx_push_config";
    private static final String KEY_ENABLED = "push_enabled";

    private static volatile Context appContext;
    private static volatile boolean enabled;

    private PushConfigHelper() {
    }

    /** Keeps the application context and loads the stored switch (off when never set). */
    public static void init(Context context, Activity activity) {
        if (context != null) {
            appContext = context.getApplicationContext();
            enabled = prefs().getBoolean(KEY_ENABLED, false);
        }
    }

    /** Called once the main frame is up; same as init. */
    public static void requestConfig(Context context, Activity activity) {
        init(context, activity);
    }

    public static boolean isPushEnabled() {
        return enabled;
    }

    /** The user turned push notifications on in settings. */
    public static void onPushSwitchOn() {
        setPushEnabled(true);
    }

    private static void setPushEnabled(boolean on) {
        enabled = on;
        if (appContext != null) {
            prefs().edit().putBoolean(KEY_ENABLED, on).apply();
        }
    }

    private static SharedPreferences prefs() {
        return appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
