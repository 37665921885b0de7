/*
 * Keeps server-pushed config as strings in one shared concurrent map. load fills it from
 * SharedPreferences, update fills it from JSON, and typed getters read it, falling back to the
 * caller's default. load must run before update for pushed values to be saved, because update
 * writes to disk only once store is set. update posts two change events after every key is
 * applied. A separate group of methods reports whether the device can record H.264 video through a
 * MediaCodec encoder.
 */
package com.zaltatro.fanxing.allinone.common.constant;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;

import com.zaltatro.fanxing.allinone.common.event.EventBus2;

import org.json.JSONObject;

import java.lang.reflect.Type;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 服务端下发的在线配置：按 key 保存字符串值，读取时按调用方要的类型转换，
 * 没有值或值不合法时返回调用方给的默认值。
 */
public class ConfigProvider {

    /** 保存配置的 SharedPreferences 文件名 */
    public static final String SP_NAME = "fx_online_config";

    /**
     * Live values keyed by config key; ConcurrentHashMap rejects null keys and values, which is
     * why load, update and raw check for null.
     */
    private static final Map<String, String> VALUES = new ConcurrentHashMap<>();
    private static final Gson GSON = new Gson();

    /** 录制视频的最低系统版本（MediaCodec 的 Surface 输入） */
    static final int MIN_RECORD_SDK = Build.VERSION_CODES.JELLY_BEAN_MR2;

    /** 配置变化后发出 */
    public static class ConfigChangedEvent {
    }

    /** 配置更新后发出 */
    public static class ConfigUpdateEvent {
    }

    /** 龙动画相关配置变化后发出 */
    public static class DragonAnimListener {
    }

    /**
     * Null until load runs with a non-null context; while it is null, update changes memory only
     * and persists nothing.
     */
    private static SharedPreferences store;

    /** 读入上次保存的配置，之后下发的配置也保存到这里 */
    public static void load(Context context) {
        if (context == null) {
            return;
        }
        store = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        for (Map.Entry<String, ?> entry : store.getAll().entrySet()) {
            // Values already in memory win: a key pushed by update before load keeps its newer
            // value instead of the older stored copy.
            if (entry.getValue() != null && !VALUES.containsKey(entry.getKey())) {
                // String.valueOf turns a stored non-string such as a Boolean true into "true",
                // which getInt then reads as 1.
                VALUES.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
    }

    /**
     * 用服务端下发的 JSON 更新配置（load 过时一并保存），并发出配置变化事件
     */
    public static void update(JSONObject json) {
        if (json == null) {
            return;
        }
        // The editor exists only after load; without it, changes live in memory until the process
        // ends.
        SharedPreferences.Editor editor = store != null ? store.edit() : null;
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = json.opt(key);
            // A JSON null removes the key from memory and disk, so the getters go back to
            // defaults; for example {"a":null} drops a.
            if (value == null || value == JSONObject.NULL) {
                VALUES.remove(key);
                if (editor != null) {
                    editor.remove(key);
                }
            } else {
                // Numbers and nested objects are kept as text: 1 becomes "1" and {"x":2} becomes
                // its JSON string, which getJson can parse back.
                VALUES.put(key, String.valueOf(value));
                if (editor != null) {
                    editor.putString(key, String.valueOf(value));
                }
            }
        }
        if (editor != null) {
            // apply writes in the background, but memory is already updated, so readers see the
            // new values at once.
            editor.apply();
        }
        // Both events are posted even for an empty JSON object.
        EventBus2.getDefault().post(new ConfigChangedEvent());
        EventBus2.getDefault().post(new ConfigUpdateEvent());
    }

    /** 丢掉已下发的全部配置 */
    public static void clear() {
        // Clears memory only; saved values remain on disk and return on the next load.
        VALUES.clear();
    }

    static String raw(String key) {
        // A null key returns null instead of letting ConcurrentHashMap.get throw.
        return key == null ? null : VALUES.get(key);
    }

    public static String getString(String key, String defaultValue) {
        String value = raw(key);
        // An empty string is returned as is; only a missing key gets the default.
        return value == null ? defaultValue : value;
    }

    public static int getInt(String key, int defaultValue) {
        String value = raw(key);
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }
        // Parsing falls through three tiers: "42" gives 42, "3.9" fails as an int and truncates to
        // 3 as a double, "TRUE" gives 1, "false" gives 0, and anything else gives the default.
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            try {
                // Narrowing a double clamps out-of-range values, so "1e10" yields 2147483647, and
                // "NaN" yields 0.
                return (int) Double.parseDouble(value.trim());
            } catch (NumberFormatException e2) {
                return "true".equalsIgnoreCase(value.trim()) ? 1 : "false".equalsIgnoreCase(value.trim()) ? 0 : defaultValue;
            }
        }
    }

    public static long getLong(String key, long defaultValue) {
        String value = raw(key);
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }
        try {
            // Unlike getInt, there is no decimal or boolean fallback, so "3.5" or "true" returns
            // the default.
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static double getDouble(String key, double defaultValue) {
        String value = raw(key);
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }
        try {
            // Accepts forms such as "1e3" (1000.0), "NaN" and "Infinity"; anything unparsable
            // returns the default.
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /** 把 JSON 值解析成给定类型，没有值或解析失败时返回默认值 */
    public static <T> T getJson(String key, Type type, T defaultValue) {
        String value = raw(key);
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }
        try {
            // A JSON literal null makes Gson return null, which maps to the default; malformed
            // JSON throws a JsonSyntaxException, a RuntimeException, which is caught below.
            T result = GSON.fromJson(value, type);
            return result == null ? defaultValue : result;
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }

    /**
     * 读一个配置：先读内存中下发的值，再读本地保存的值
     */
    public static String getConfig(Context context, String key) {
        String value = raw(key);
        // The in-memory value wins; with no context the result can be null, because this method
        // takes no default.
        if (value != null || context == null) {
            return value;
        }
        // Reads the same file that load uses, so it also finds values that were saved but never
        // loaded into memory.
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        return sp.getString(key, null);
    }

    /* ---------------- 录制视频能力 ---------------- */

    /**
     * @return 0 可以录制；-2 系统版本过低；-3 设备没有硬件 H.264 编码器
     */
    public static int getRecordSupportState() {
        // Below JELLY_BEAN_MR2 (API 18) it returns -2 without probing any codecs.
        if (Build.VERSION.SDK_INT < MIN_RECORD_SDK) {
            return -2;
        }
        return hasAvcEncoder() ? 0 : -3;
    }

    /**
     * All four methods that follow return getRecordSupportState unchanged.
     */
    public static int checkRecordSupport() {
        return getRecordSupportState();
    }

    public static int getRecordState() {
        return getRecordSupportState();
    }

    public static int getRecordConfig() {
        return getRecordSupportState();
    }

    public static int getConfigValue() {
        return getRecordSupportState();
    }

    static boolean hasAvcEncoder() {
        try {
            // Scans the regular codec list; the first encoder that supports video/avc, matched
            // case-insensitively, ends the scan with true.
            MediaCodecInfo[] infos = new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos();
            for (MediaCodecInfo info : infos) {
                if (!info.isEncoder()) {
                    continue;
                }
                for (String type : info.getSupportedTypes()) {
                    if ("video/avc".equalsIgnoreCase(type)) {
                        return true;
                    }
                }
            }
        } catch (RuntimeException e) {
            // Any runtime failure while querying codecs counts as having no encoder, which gives
            // -3 in getRecordSupportState.
            return false;
        }
        return false;
    }
}
