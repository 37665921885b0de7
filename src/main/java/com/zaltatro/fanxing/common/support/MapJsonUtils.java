package com.zaltatro.fanxing.common.support;

import org.json.JSONObject;

import java.util.Map;

/**
 * Writes a map as a JSON object, in the map's own key order.
 */
public class MapJsonUtils {

    private MapJsonUtils() {
    }

    public static String toJson(Map<String, ?> map) {
        if (map == null) {
            return "{}";
        }
        return new JSONObject(map).toString();
    }
}
