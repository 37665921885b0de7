/*
 * Wraps the one SharedPreferences file named SP_NAME in static helpers. Every call opens it
 * through getSp, which uses the given Context or, when that is null, BaseContextHolder's Context.
 * Writes end in put(context, key, value, sync), which picks the editor method from the runtime
 * class of value. Reads end in the generic get, which picks the getter from the runtime class of
 * the default. The typed overloads (putBoolean, getInt, getString and the rest) forward to these
 * two, so type handling changes belong there.
 */
package com.zaltatro.fanxing.allinone.common.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.zaltatro.fanxing.allinone.common.base.BaseContextHolder;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

/**
 * 本地键值存储：读写应用的默认 SharedPreferences 文件。
 * put 按值的类型写入，get 按默认值的类型读出；没有 Context 的方法用应用的 Context。
 */
public class SpHelper {

    /** 存储文件名 */
    public static final String SP_NAME = "fanxing_sp";

    /**
     * Protected so that the alias classes can extend it; every helper is static.
     */
    protected SpHelper() {
    }

    /**
     * MODE_PRIVATE keeps the file readable by this app only; a null context needs
     * BaseContextHolder to hold one already.
     */
    public static SharedPreferences getSp(Context context) {
        Context ctx = context != null ? context : BaseContextHolder.getContext();
        return ctx.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /* ---------------- 按类型写入 ---------------- */

    public static void put(Context context, String key, Object value) {
        // Writes with apply, so the call returns before the value reaches disk.
        put(context, key, value, false);
    }

    /**
     * @param sync 为 true 时立即写入磁盘
     */
    @SuppressWarnings("unchecked")
    public static void put(Context context, String key, Object value, boolean sync) {
        // A null key is ignored: nothing is written or removed.
        if (key == null) {
            return;
        }
        SharedPreferences.Editor editor = getSp(context).edit();
        // A null value deletes the key, so put(key, null) works as remove.
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Double) {
            // SharedPreferences has no double type, so the value is narrowed: 0.1 is stored as
            // 0.1f and reads back as 0.10000000149011612.
            editor.putFloat(key, ((Double) value).floatValue());
        } else if (value instanceof Set) {
            editor.putStringSet(key, (Set<String>) value);
        } else {
            // Any other type, such as a Short or a custom object, is stored as its String.valueOf
            // text and reads back as a String.
            editor.putString(key, String.valueOf(value));
        }
        // commit writes to disk on the calling thread before returning; apply queues the write.
        // Either way the in-memory value is visible at once.
        if (sync) {
            editor.commit();
        } else {
            editor.apply();
        }
    }

    public static void put(String key, Object value) {
        put(null, key, value, false);
    }

    public static void putSync(Context context, String key, Object value, boolean sync) {
        put(context, key, value, sync);
    }

    public static void putValue(Context context, String key, Object value) {
        put(context, key, value, false);
    }

    /* ---------------- 按默认值的类型读出 ---------------- */

    /**
     * 按默认值的类型读出；默认值为 null 时按存入的类型读出。类型不符时返回默认值。
     */
    @SuppressWarnings("unchecked")
    public static <T> T get(Context context, String key, T defaultValue) {
        SharedPreferences sp = getSp(context);
        // An absent or null key returns the default before any type check, so the branches below
        // only see stored keys.
        if (key == null || !sp.contains(key)) {
            return defaultValue;
        }
        // The typed getters throw ClassCastException when the stored type differs, e.g. an int
        // read with a Boolean default; the catch turns that into the default.
        try {
            Object value;
            if (defaultValue instanceof Boolean) {
                value = sp.getBoolean(key, (Boolean) defaultValue);
            } else if (defaultValue instanceof Integer) {
                value = sp.getInt(key, (Integer) defaultValue);
            } else if (defaultValue instanceof Long) {
                value = sp.getLong(key, (Long) defaultValue);
            } else if (defaultValue instanceof Float) {
                value = sp.getFloat(key, (Float) defaultValue);
            } else if (defaultValue instanceof String) {
                value = sp.getString(key, (String) defaultValue);
            } else if (defaultValue instanceof Set) {
                value = sp.getStringSet(key, (Set<String>) defaultValue);
            } else if (defaultValue instanceof Double) {
                // Mirrors put's narrowing: the stored float is widened back to double.
                value = (double) sp.getFloat(key, ((Double) defaultValue).floatValue());
            } else {
                // A null default, or any type not listed, returns the stored object as saved,
                // whatever its type.
                value = sp.getAll().get(key);
            }
            // The cast is unchecked, so a stored type that does not match the caller's T only
            // fails where the caller uses the value.
            return (T) value;
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    /** 默认值为字符串（或 null）时按字符串读出 */
    public static String get(Context context, String key, String defaultValue) {
        // Reads the raw object with a null default, then turns any type into text: a stored int 5
        // gives "5", and a missing key gives defaultValue.
        Object value = get(context, key, (Object) null);
        return value == null ? defaultValue : String.valueOf(value);
    }

    public static <T> T getValue(Context context, String key, T defaultValue) {
        return get(context, key, defaultValue);
    }

    public static String getValue(Context context, String key, String defaultValue) {
        return get(context, key, defaultValue);
    }

    /**
     * A null key counts as absent.
     */
    public static boolean contains(Context context, String key) {
        return key != null && getSp(context).contains(key);
    }

    /**
     * Removes with apply; a null key is ignored.
     */
    public static void remove(Context context, String key) {
        if (key != null) {
            getSp(context).edit().remove(key).apply();
        }
    }

    public static Map<String, ?> getAll(Context context) {
        // Wraps the map read-only, so callers can't change it through this view.
        return Collections.unmodifiableMap(getSp(context).getAll());
    }

    /* ---------------- 指定类型 ---------------- */

    public static boolean getBoolean(String key, boolean defaultValue) {
        // A stored non-boolean gives defaultValue through get's catch instead of throwing.
        return get(null, key, defaultValue);
    }

    public static Boolean getBoolean(Context context, String key, boolean defaultValue) {
        return get(context, key, defaultValue);
    }

    public static void putBoolean(String key, boolean value) {
        put(null, key, value);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        put(context, key, value);
    }

    public static int getInt(String key, int defaultValue) {
        // A stored non-int, such as a long, gives defaultValue through get's catch.
        return get(null, key, defaultValue);
    }

    public static void putInt(String key, int value) {
        put(null, key, value);
    }

    public static long getLong(String key, long defaultValue) {
        return get(null, key, defaultValue);
    }

    public static void putLong(String key, long value) {
        put(null, key, value);
    }

    public static String getString(String key, String defaultValue) {
        // Goes through the String overload of get, so any stored type comes back as text, e.g. a
        // stored long 7 gives "7".
        return getString(null, key, defaultValue);
    }

    public static String getString(Context context, String key, String defaultValue) {
        return get(context, key, defaultValue);
    }

    public static void putString(String key, String value) {
        put(null, key, value);
    }

    public static void putString(Context context, String key, String value) {
        put(context, key, value);
    }

    public static Set<String> getStringSet(String key) {
        // With a null default, get returns whatever is stored under the key; a missing key gives
        // null.
        return get(null, key, (Set<String>) null);
    }

    public static void putStringSet(String key, Set<String> value) {
        put(null, key, value);
    }
}
