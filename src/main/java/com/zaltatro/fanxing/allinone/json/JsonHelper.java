package com.zaltatro.fanxing.allinone.json;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Gson conversions, and reads of JSON fields that the server sends either as numbers or as text
 * (ids, flags). A missing or unreadable value reads as 0, false or null; nothing throws.
 */
public class JsonHelper {

    public static final Gson GSON = new Gson();

    public static final Gson gson = GSON;

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> cls) {
        try {
            return GSON.fromJson(json, cls);
        } catch (JsonParseException | IllegalStateException e) {
            return null;
        }
    }

    public static <T> T fromJson(String json, Type type) {
        try {
            return GSON.fromJson(json, type);
        } catch (JsonParseException | IllegalStateException e) {
            return null;
        }
    }

    /** A JSON array text as a list of cls, or null when it can't be read. */
    public static <T> List<T> fromJsonList(String json, Class<T> cls) {
        return fromJson(json, TypeToken.getParameterized(List.class, cls).getType());
    }

    public static <T> List<T> fromJsonArray(String json, Class<T> cls) {
        return fromJsonList(json, cls);
    }

    /** Each element of the array as cls; an empty list for a null array. */
    public static <T> ArrayList<T> parseList(JSONArray array, Class<T> cls) {
        ArrayList<T> list = new ArrayList<>();
        if (array == null) {
            return list;
        }
        for (int i = 0; i < array.length(); i++) {
            Object item = array.opt(i);
            if (item != null && !JSONObject.NULL.equals(item)) {
                T value = fromJson(item instanceof String && cls == String.class
                        ? JSONObject.quote((String) item) : item.toString(), cls);
                if (value != null) {
                    list.add(value);
                }
            }
        }
        return list;
    }

    public static <T> ArrayList<T> parseList(String json, Class<T> cls) {
        try {
            return parseList(json == null ? null : new JSONArray(json), cls);
        } catch (JSONException e) {
            return new ArrayList<>();
        }
    }

    public static long getLong(JSONObject json, String key) {
        return optLong(json, key, 0L);
    }

    public static long optLong(JSONObject json, String key) {
        return optLong(json, key, 0L);
    }

    /** The value under key as a long, whether sent as a number or as text; else defaultValue. */
    public static long optLong(JSONObject json, String key, long defaultValue) {
        if (json == null) {
            return defaultValue;
        }
        Object value = json.opt(key);
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        if (value instanceof String) {
            String text = ((String) value).trim();
            try {
                return Long.parseLong(text);
            } catch (NumberFormatException e) {
                try {
                    return (long) Double.parseDouble(text);
                } catch (NumberFormatException e2) {
                    return defaultValue;
                }
            }
        }
        return defaultValue;
    }

    public static int getInt(JSONObject json, String key) {
        return (int) optLong(json, key, 0L);
    }

    /** getInt of the JSON object in the text; 0 when the text holds none. */
    public static int getInt(String json, String key) {
        try {
            return getInt(new JSONObject(json), key);
        } catch (Exception e) {
            return 0;
        }
    }

    /** true, "true", or a number other than 0 read as true. */
    public static boolean getBoolean(JSONObject json, String key) {
        if (json == null) {
            return false;
        }
        Object value = json.opt(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof String && "true".equalsIgnoreCase(((String) value).trim())) {
            return true;
        }
        return optLong(json, key, 0L) != 0;
    }

    /** The value under key as text; a whole number is written without a fraction. */
    /** The same, read from a JSON object's text; text that is no object reads as false. */
    public static boolean getBoolean(String json, String key) {
        try {
            return getBoolean(new JSONObject(json), key);
        } catch (Exception e) {
            return false;
        }
    }

    public static String getString(JSONObject json, String key) {
        if (json == null) {
            return "";
        }
        Object value = json.opt(key);
        if (value == null || JSONObject.NULL.equals(value)) {
            return "";
        }
        if (value instanceof Double || value instanceof Float) {
            double d = ((Number) value).doubleValue();
            if (d == Math.rint(d) && !Double.isInfinite(d)) {
                return String.valueOf((long) d);
            }
        }
        return String.valueOf(value);
    }
}
