/*
 * Static front for a subset of JsonHelper's methods; each call passes straight through, so reading
 * never throws.
 */
package com.zaltatro.fanxing.allinone.json;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Gson conversions and tolerant field reads; the work is done by {@link JsonHelper}.
 */
public class JsonUtils {

    public static String toJson(Object object) {
        return JsonHelper.toJson(object);
    }

    /**
     * Gives null when Gson rejects the text, rather than an exception.
     */
    public static <T> T fromJson(String json, Class<T> cls) {
        return JsonHelper.fromJson(json, cls);
    }

    public static <T> T fromJson(String json, Type type) {
        return JsonHelper.fromJson(json, type);
    }

    public static <T> List<T> fromJsonList(String json, Class<T> cls) {
        return JsonHelper.fromJsonList(json, cls);
    }

    public static <T> ArrayList<T> parseList(JSONArray array, Class<T> cls) {
        return JsonHelper.parseList(array, cls);
    }

    /**
     * Gives an empty list when the text is null or not a JSON array; null elements and elements
     * Gson rejects are left out of the list.
     */
    public static <T> ArrayList<T> parseList(String json, Class<T> cls) {
        return JsonHelper.parseList(json, cls);
    }

    public static long getLong(JSONObject json, String key) {
        return JsonHelper.getLong(json, key);
    }
}
