// Stand-in for the Umeng analytics SDK (com.umeng.analytics, not served by any registry): there is no
// analytics server; started sessions, pages, events and errors go to the log.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Sessions, pages, events and errors only reach the log here, whereas the Umeng SDK sends them to
 * its analytics server.
 */
public class MobclickAgent {

    private static final String TAG = "MobclickAgent";

    private static volatile UMAnalyticsConfig sConfig;

    public enum EScenarioType {
        E_UM_NORMAL
    }

    public static class UMAnalyticsConfig {
        final Context context;
        final String appKey;
        final String channelId;
        final EScenarioType scenarioType;

        public UMAnalyticsConfig(Context context, String appKey, String channelId, EScenarioType scenarioType) {
            this.context = context;
            this.appKey = appKey;
            this.channelId = channelId;
            this.scenarioType = scenarioType;
        }
    }

    public static void startWithConfigure(UMAnalyticsConfig config) {
        sConfig = config;
    }

    public static void onResume(Context context) {
        log("resume " + name(context));
    }

    public static void onPause(Context context) {
        log("pause " + name(context));
    }

    public static void onPageStart(String viewName) {
        log("page start " + viewName);
    }

    public static void onPageEnd(String viewName) {
        log("page end " + viewName);
    }

    public static void onEvent(Context context, String eventId) {
        log("event " + eventId);
    }

    public static void onEvent(Context context, String eventId, String label) {
        log("event " + eventId + " " + label);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> map) {
        log("event " + eventId + " " + map);
    }

    public static void reportError(Context context, String error) {
        log("error " + error);
    }

    public static void reportError(Context context, Throwable e) {
        log("error " + Log.getStackTraceString(e));
    }

    private static String name(Context context) {
        return context == null ? "null" : context.getClass().getName();
    }

    private static void log(String msg) {
        if (sConfig != null) {
            Log.d(TAG, msg);
        }
    }
}
