/*
 * Static pass-throughs to JsonHelper, offering several names for the same few reads. The long
 * readers fall into two groups. getLong(json, key), parseLong and getValue all call
 * JsonHelper.getLong with no default. optLong, the three-argument getLong and getLongWithDefault
 * call JsonHelper.optLong.
 */
package com.zaltatro.fanxing.allinone.json;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Gson conversions and tolerant field reads; the work is done by {@link JsonHelper}.
 */
public class GsonUtil {

    public static String toJson(Object object) {
        return JsonHelper.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> cls) {
        return JsonHelper.fromJson(json, cls);
    }

    public static <T> T fromJson(String json, Type type) {
        return JsonHelper.fromJson(json, type);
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

    public static long getLong(JSONObject json, String key, long defaultValue) {
        // Although named getLong, this takes the optLong path with the given default, not
        // JsonHelper.getLong.
        return JsonHelper.optLong(json, key, defaultValue);
    }

    public static long getLongWithDefault(JSONObject json, String key, long defaultValue) {
        // Same call as the three-argument getLong and optLong.
        return JsonHelper.optLong(json, key, defaultValue);
    }

    public static long parseLong(JSONObject json, String key) {
        // Same call as the two-argument getLong.
        return JsonHelper.getLong(json, key);
    }

    public static long getValue(JSONObject json, String key) {
        // Also JsonHelper.getLong, read as a long.
        return JsonHelper.getLong(json, key);
    }

    public static String getString(JSONObject json, String key) {
        return JsonHelper.getString(json, key);
    }
}
