/*
 * Reports one event by category and action with a map of extra values; ReportCallback declares no
 * methods.
 */
package com.zaltatro.fanxing.allinone.adapter.statistics;

import android.app.Activity;

import java.util.HashMap;

/**
 * 统计上报适配器接口
 */
public interface StatisticsAdapter {
    void reportEvent(Activity activity, String category, String action, HashMap<String, Object> params, ReportCallback callback);

    interface ReportCallback {
    }
}
