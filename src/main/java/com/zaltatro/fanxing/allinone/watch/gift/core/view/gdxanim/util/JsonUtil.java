/*
 * Wraps one shared Gson so that empty input, a null target and malformed JSON all come back as
 * null instead of throwing.
 */
package com.zaltatro.fanxing.allinone.watch.gift.core.view.gdxanim.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * Gson 解析工具：解析失败或内容为空时返回 null
 */
public class JsonUtil {

    /**
     * Gson instances are thread-safe, so one static instance serves every caller.
     */
    private static final Gson GSON = new Gson();

    /**
     * Same as fromJson(String, Class); kept as a second name for callers.
     */
    public static <T> T parse(String json, Class<T> clazz) {
        return fromJson(json, clazz);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        // A null or "" json is rejected here, before Gson sees it.
        if (TextUtils.isEmpty(json) || clazz == null) {
            return null;
        }
        try {
            return GSON.fromJson(json, clazz);
        } catch (JsonParseException | IllegalStateException e) {
            return null;
        }
    }

    /**
     * For generic targets such as lists, where a Class cannot carry the element type.
     */
    public static <T> T fromJson(String json, Type type) {
        if (TextUtils.isEmpty(json) || type == null) {
            return null;
        }
        try {
            return GSON.fromJson(json, type);
        } catch (JsonParseException | IllegalStateException e) {
            return null;
        }
    }

    public static String toJson(Object object) {
        // No null check here: Gson writes a null object as the text "null".
        return GSON.toJson(object);
    }
}
