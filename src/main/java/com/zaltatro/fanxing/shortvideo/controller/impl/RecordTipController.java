/*
 * Decides whether to show the record tip from two values kept in private SharedPreferences: how
 * many times the tip was shown and when it was last shown. checkTip only asks the callback to show
 * the tip. The caller must then call onTipShown to count the showing, and onTipShown does nothing
 * until a checkTip has loaded the preferences.
 */
package com.zaltatro.fanxing.shortvideo.controller.impl;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * The tip that invites the user to record a short video: shown at most a few times, and at most
 * once a day.
 */
public class RecordTipController {
    private static final String PREFS = "fx_record_tip";
    private static final String KEY_COUNT = "shown_count";
    private static final String KEY_LAST = "last_shown";
    private static final int MAX_SHOWN = 3;
    /**
     * 86,400,000 ms. For example, with a count of 2, a tip last shown 25 hours ago is shown again,
     * one shown 23 hours ago is not, and a count of 3 blocks it for good. The default last time of
     * 0 lets the first check pass.
     */
    private static final long DAY_MS = 24L * 60 * 60 * 1000;
    private static final RecordTipController INSTANCE = new RecordTipController();

    private SharedPreferences prefs;

    public interface Callback {
        void onShowTip();
    }

    public static RecordTipController getInstance() {
        return INSTANCE;
    }

    public void checkTip(Activity activity, Callback callback) {
        if (activity == null || activity.isFinishing() || callback == null) {
            return;
        }
        prefs = activity.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        int count = prefs.getInt(KEY_COUNT, 0);
        long last = prefs.getLong(KEY_LAST, 0L);
        if (count < MAX_SHOWN && System.currentTimeMillis() - last >= DAY_MS) {
            callback.onShowTip();
        }
    }

    public void onTipShown() {
        if (prefs == null) {
            return;
        }
        prefs.edit().putInt(KEY_COUNT, prefs.getInt(KEY_COUNT, 0) + 1)
                .putLong(KEY_LAST, System.currentTimeMillis()).apply();
    }
}
