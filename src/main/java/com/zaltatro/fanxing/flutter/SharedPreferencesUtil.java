/*
 * Stores and reads loosely typed values in the private SharedPreferences file
 * "flutter_share_data". put and putSync choose the editor method by the runtime type of the value,
 * and get chooses the getter by the type of the default, so a value must be read back with a
 * default of the same type it was written with. Every write goes through EditorCommitHelper, which
 * uses an asynchronous apply found by reflection unless a synchronous commit is requested.
 */
package com.zaltatro.fanxing.flutter;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * flutter
 * flutter的数据通过这里统一存储
 *
 * @功能 SharedPreferences帮助类
 */

public class SharedPreferencesUtil {
    public static void put(Context context, String key, Object object) {
        putSync(context, key, object, false);
    }

    public static void putSync(Context context, String key, Object object, boolean sync) {
        SharedPreferences setting = context.getSharedPreferences("flutter_share_data", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = setting.edit();

        // A null value is written with putString as null. A type not listed below, such as Double,
        // is stored as its toString text.
        if (object == null || object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            editor.putString(key, object.toString());
        }

        EditorCommitHelper.applyOrCommit(editor, sync);
    }

    public static Object get(Context context, String key, Object defaultObject) {
        SharedPreferences sp = context.getSharedPreferences("flutter_share_data",
                Context.MODE_PRIVATE);

        // Types other than the five listed return null without reading the file. For example, a
        // Double default of 1.5 gives null even when a value is stored under the key.
        if (defaultObject == null || defaultObject instanceof String) {
            return sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }

        return null;
    }

    public static void remove(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences("flutter_share_data", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(key);
        EditorCommitHelper.apply(editor);
    }

    private static class EditorCommitHelper {

        /**
         * Looked up once, when the helper class loads, and null if Editor has no apply method.
         */
        private static final Method applyMethod = findApplyMethod();

        private static Method findApplyMethod() {
            try {
                final Class<SharedPreferences.Editor> cls = SharedPreferences.Editor.class;
                return cls.getMethod("apply");
            } catch (NoSuchMethodException unused) {
                return null;
            }
        }

        public static void apply(SharedPreferences.Editor editor) {
            applyOrCommit(editor, false);
        }

        public static void applyOrCommit(SharedPreferences.Editor editor, boolean commit) {
            try {
                // apply is used only when sync was not requested and the method was found. Any
                // reflection failure falls through to commit below.
                if (!commit && applyMethod != null) {
                    applyMethod.invoke(editor);
                    return;
                }
            } catch (IllegalArgumentException ignored) {
            } catch (IllegalAccessException ignored) {
            } catch (InvocationTargetException ignored) {
            }
            // apply 不可用、调用失败或要求同步时直接 commit
            editor.commit();
        }
    }
}
