/*
 * Copies a metric map, keeping its key order, and on toJson writes each metric as one JSON key,
 * skipping any value JSONObject rejects.
 */
package com.zaltatro.fanxing.modul.verticalscreen.model;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 竖屏统计指标：指标名与取值，上报时转成 JSON。
 */
public class ElkReportData {

    /**
     * Later changes to the map the caller passed in are not seen here.
     */
    private final Map<String, Object> metrics = new LinkedHashMap<>();

    public ElkReportData(Map<String, ?> metrics) {
        if (metrics != null) {
            this.metrics.putAll(metrics);
        }
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        for (Map.Entry<String, Object> entry : metrics.entrySet()) {
            try {
                // A null value adds no key, because JSONObject.put with null removes the name, so
                // a null metric is not reported.
                json.put(entry.getKey(), entry.getValue());
            } catch (JSONException ignored) {
                // 非法取值（如 NaN）不上报
            }
        }
        return json;
    }
}
