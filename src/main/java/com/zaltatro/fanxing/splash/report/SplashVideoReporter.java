package com.zaltatro.fanxing.splash.report;

import android.os.SystemClock;

import com.zaltatro.fanxing.splash.request.SplashRequestHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports how the splash video played: reportStart() when it starts loading, reportResult() when
 * it ended (played, or failed with the player's error code), with the time between.
 */
public class SplashVideoReporter {
    private static long startTime;

    public static void reportStart() {
        startTime = SystemClock.elapsedRealtime();
    }

    public static void reportResult(boolean success, int code) {
        long cost = startTime == 0 ? 0 : SystemClock.elapsedRealtime() - startTime;
        startTime = 0;
        JSONObject json = new JSONObject();
        try {
            json.put("type", "splash_video");
            json.put("success", success ? 1 : 0);
            json.put("code", code);
            json.put("cost", cost);
        } catch (JSONException e) {
            return;
        }
        SplashRequestHelper.reportSplash(json.toString());
    }
}
