/*
 * Adds boolean shortcuts and untyped get/put helpers over SpHelper, all with a null Context, plus
 * two key names.
 */
package com.zaltatro.fanxing.allinone.common.preference;

/**
 * 本地键值存储的另一个名字，与 common.preference.SpHelper 相同
 */
public class PreferenceStore extends com.zaltatro.fanxing.allinone.common.preference.SpHelper {

    /** 隐私协议弹窗正在显示 */
    public static final String privacyDialogShowing = "privacy_dialog_showing";
    /** 青少年模式弹窗已弹过 */
    public static final String TAG = "young_mode_dialog_shown";

    protected PreferenceStore() {
    }

    /**
     * Goes through SpHelper.getBoolean, so a missing key, or a key holding a non-boolean, gives
     * defaultValue.
     */
    public static boolean get(String key, boolean defaultValue) {
        return getBoolean(key, defaultValue);
    }

    public static void put(String key, boolean value) {
        putBoolean(key, value);
    }

    /**
     * The null Context makes getSp fall back to BaseContextHolder's Context; the type of
     * defaultValue picks the getter.
     */
    public static <T> T getValue(String key, T defaultValue) {
        return get(null, key, defaultValue);
    }

    public static void putValue(String key, Object value) {
        put(null, key, value);
    }
}
