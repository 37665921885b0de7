/*
 * Reads and writes single values in a SharedPreferences file whose name comes from
 * PrefNameUtils.getPrefName. Writes pick the editor method by the value's runtime type, and reads
 * pick the getter by the default's type. A read must therefore pass a default of the same type
 * that was stored. All writes go through EditorCompat, which uses apply() found by reflection
 * unless an immediate write is asked for, and otherwise uses commit().
 */
package com.zaltatro.fanxing.allinone.watch.tmeland.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.zaltatro.fanxing.allinone.common.utils.PrefNameUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class TMELandPrefs {

    public static void putValue(Context context, String fileName,
                                String key, Object value) {
        // Passes false, so the write uses apply() when it is available.
        putValueAndFlush(context, fileName, key, value, false);
    }

    public static void putValueAndFlush(Context context, String fileName,
                                        String key, Object value, boolean flush) {
        final SharedPreferences settings = context.getSharedPreferences(PrefNameUtils.getPrefName(fileName),
                Context.MODE_PRIVATE);
        Editor editor = settings.edit();
        // A null value goes through putString with null, which on Android removes the key.
        if (value == null || value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, ((Integer) value).intValue());
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, ((Boolean) value).booleanValue());
        } else if (value instanceof Float) {
            editor.putFloat(key, ((Float) value).floatValue());
        } else if (value instanceof Long) {
            editor.putLong(key, ((Long) value).longValue());
        } else {
            // Any other type is saved as its toString text, e.g. a Double 1.5 becomes "1.5", and
            // must be read back with a String default.
            editor.putString(key, value.toString());
        }
        EditorCompat.applyOrCommit(editor, flush);
    }

    public static Object getValue(Context context, String fileName, String key, Object defValue) {
        final SharedPreferences settings = context.getSharedPreferences(PrefNameUtils.getPrefName(fileName),
                Context.MODE_PRIVATE);
        // A null default reads a String. A default of any unlisted type returns null without
        // reading. If the stored type differs from the getter's type, SharedPreferences throws
        // ClassCastException.
        if (defValue == null || defValue instanceof String) {
            return settings.getString(key, (String) defValue);
        } else if (defValue instanceof Integer) {
            return settings.getInt(key, (Integer) defValue);
        } else if (defValue instanceof Boolean) {
            return settings.getBoolean(key, (Boolean) defValue);
        } else if (defValue instanceof Float) {
            return settings.getFloat(key, (Float) defValue);
        } else if (defValue instanceof Long) {
            return settings.getLong(key , (Long)defValue);
        }
        return null;
    }

    public static void removeValue(Context context, String fileName, String key) {
        final SharedPreferences settings = context.getSharedPreferences(PrefNameUtils.getPrefName(fileName),
                Context.MODE_PRIVATE);
        Editor editor = settings.edit();
        editor.remove(key);
        // Removal and clear always take the apply path, never an immediate commit.
        EditorCompat.apply(editor);
    }

    public static void clearValues(Context context, String fileName) {
        final SharedPreferences settings = context.getSharedPreferences(PrefNameUtils.getPrefName(fileName),
                Context.MODE_PRIVATE);
        Editor editor = settings.edit();
        editor.clear();
        EditorCompat.apply(editor);
    }

    // 优先用 apply() 异步写入，不可用或要求立即写入时退回 commit()
    private static class EditorCompat {
        /**
         * Looked up once, when EditorCompat is first used. It is null if the editor has no apply
         * method.
         */
        private static final Method applyMethod = findApplyMethod();

        private static Method findApplyMethod() {
            try {
                Class<Editor> cls = Editor.class;
                return cls.getMethod("apply");
            } catch (NoSuchMethodException unused) {
                return null;
            }
        }

        public static void apply(Editor editor) {
            applyOrCommit(editor, false);
        }

        /**
         * commit() runs when immediate is true, when apply is absent, or when invoking apply fails
         * with one of the caught exceptions.
         */
        public static void applyOrCommit(Editor editor, boolean immediate) {
            try {
                if (!immediate && applyMethod != null) {
                    applyMethod.invoke(editor, new Object[0]);
                    return;
                }
            } catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException unused) {
            }
            editor.commit();
        }
    }
}
