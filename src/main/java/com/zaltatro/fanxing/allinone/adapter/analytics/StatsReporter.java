/*
 * Declares a single call that reports a typed action with extra fields for an activity.
 */
package com.zaltatro.fanxing.allinone.adapter.analytics;

import android.app.Activity;

import java.util.HashMap;

public interface StatsReporter {
    void report(Activity activity, String type, String action, HashMap<String, Object> extras, ReportListener listener);

    /**
     * ReportListener declares no methods, so it only marks the object passed to report.
     */
    interface ReportListener {
    }
}
