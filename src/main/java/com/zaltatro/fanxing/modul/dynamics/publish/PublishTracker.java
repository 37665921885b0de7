package com.zaltatro.fanxing.modul.dynamics.publish;

import android.util.Log;

/**
 * The trail of one publish: each step it passes is logged after the ones before it.
 */
public class PublishTracker {
    private static final String TAG = "PublishTracker";
    private static final StringBuilder trail = new StringBuilder();

    public static synchronized void reset() {
        trail.setLength(0);
    }

    public static synchronized void track(String step) {
        trail.append(step);
        Log.d(TAG, trail.toString());
    }
}
