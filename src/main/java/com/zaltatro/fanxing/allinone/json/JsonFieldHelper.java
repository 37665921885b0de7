/*
 * Static front for JsonHelper: each method passes its arguments straight through, so absent or
 * unreadable values read as 0 and bad arrays read as an empty list.
 */
package com.zaltatro.fanxing.allinone.json;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Tolerant field reads and Gson conversions; the work is done by {@link JsonHelper}.
 */
public class JsonFieldHelper {

    public static String toJson(Object object) {
        return JsonHelper.toJson(object);
    }

    public static <T> ArrayList<T> parseList(JSONArray array, Class<T> cls) {
        return JsonHelper.parseList(array, cls);
    }

    public static long getLong(JSONObject json, String key) {
        return JsonHelper.getLong(json, key);
    }

    public static long optLong(JSONObject json, String key) {
        return JsonHelper.optLong(json, key);
    }

    public static long optLong(JSONObject json, String key, long defaultValue) {
        return JsonHelper.optLong(json, key, defaultValue);
    }

    /**
     * Same as getLong: 42, "42", " 42 " and "42.9" under key all read 42, since text is trimmed,
     * tried as a whole number and then as a decimal cut toward zero; a missing key or other text
     * reads 0.
     */
    public static long getFieldValue(JSONObject json, String key) {
        return JsonHelper.getLong(json, key);
    }
}
