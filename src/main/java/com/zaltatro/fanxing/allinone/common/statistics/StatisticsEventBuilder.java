/*
 * Collects key/value pairs into one org.json JSONObject and renders them as a JSON string. Each
 * put returns the same builder, so calls chain, and build can be called more than once; each call
 * reflects everything put so far.
 */
package com.zaltatro.fanxing.allinone.common.statistics;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 统计事件的附加参数，按放入的顺序拼成 JSON 字符串
 */
public class StatisticsEventBuilder {

    private final JSONObject json = new JSONObject();

    public static StatisticsEventBuilder create() {
        return new StatisticsEventBuilder();
    }

    /**
     * Returns a new builder on every call, exactly as create does, so no state is shared between
     * callers.
     */
    public static StatisticsEventBuilder getInstance() {
        return new StatisticsEventBuilder();
    }

    /**
     * A null key is skipped silently. A null value is stored as an empty string, so the key still
     * appears in the output. Putting a key that already exists replaces its value.
     */
    public StatisticsEventBuilder put(String key, Object value) {
        if (key != null) {
            try {
                json.put(key, value == null ? "" : value);
            } catch (JSONException e) {
                // key 不为 null 时不会发生
            }
        }
        return this;
    }

    public StatisticsEventBuilder addParam(String key, Object value) {
        return put(key, value);
    }

    public String build() {
        return json.toString();
    }
}
