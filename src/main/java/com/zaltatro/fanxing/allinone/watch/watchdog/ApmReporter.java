package com.zaltatro.fanxing.allinone.watch.watchdog;

import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;

import org.json.JSONObject;

import java.util.Map;

/** Sends a page's frame (jank) data as one statistics event, its values as a JSON object. */
public class ApmReporter {

    public static void report(Map<String, Object> params) {
        if (params != null) {
            StatisticsReporter.onEvent("fx_apm_jank", new JSONObject(params).toString());
        }
    }
}
