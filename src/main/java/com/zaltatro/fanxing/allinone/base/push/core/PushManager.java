package com.zaltatro.fanxing.allinone.base.push.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.zaltatro.fanxing.allinone.base.facore.log.FaLogger;

/**
 * Whether the app takes push messages, and for which user. The switch is kept across starts; a
 * user who logs in is bound to the push channel while push is on.
 * <p>
 * No vendor push SDK is served here, so binding the channel only records the binding.
 */
public class PushManager {

    public static final PushManager INSTANCE = new PushManager();

    private static final String TAG = "PushManager";
    private static final String PREFS = "fa_push";
    private static final String KEY_ENABLED = "enabled";

    private Context context;
    private long userId;
    private String token;
    private boolean bound;

    protected PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        if (context != null && this.context == null) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    /**
     * Turns push on for the given user.
     */
    public synchronized void start(long userId, String token) {
        this.userId = userId;
        this.token = token;
        start();
    }

    /**
     * Turns push on, binding the last user given, if any.
     */
    public synchronized void start() {
        setEnabled(true);
        bound = userId > 0;
        FaLogger.info(TAG, "push on" + (bound ? " for user " + userId : ""));
    }

    public synchronized void stop() {
        setEnabled(false);
        bound = false;
        FaLogger.info(TAG, "push off");
    }

    public synchronized boolean isPushEnabled() {
        SharedPreferences prefs = prefs();
        return prefs == null || prefs.getBoolean(KEY_ENABLED, true);
    }

    // The same under the names that the settings page uses.

    public void register(long userId, String token) {
        start(userId, token);
    }

    public void enablePush() {
        start();
    }

    public void disablePush() {
        stop();
    }

    private void setEnabled(boolean enabled) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().putBoolean(KEY_ENABLED, enabled).apply();
        }
    }

    private SharedPreferences prefs() {
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
