/*
 * Saves the keys and values of a JSON object into a private SharedPreferences file and reads
 * chosen keys back as a JSON object. Both methods look up the preferences through
 * BaseContextHolder on every call. With no context held, saveConfig returns false and getConfig
 * returns an empty object. Values go in as strings, so a saved number comes back as text.
 */
package com.zaltatro.fanxing.allinone.common.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.zaltatro.fanxing.allinone.common.base.BaseContextHolder;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * H5 挂件的本地配置：saveConfig 把对象里的键值存下（值按字符串存），getConfig 按键取回
 */
public class PendantConfigHelper {

    private static final String PREFS = "fx_pendant_config";
    /**
     * The single shared instance is created eagerly. It holds no state beyond the constant file
     * name.
     */
    private static final PendantConfigHelper INSTANCE = new PendantConfigHelper();

    private PendantConfigHelper() {
    }

    public static PendantConfigHelper getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        Context context = BaseContextHolder.getContext();
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** @return 是否已保存 */
    public boolean saveConfig(JSONObject config) {
        SharedPreferences prefs = prefs();
        if (prefs == null || config == null) {
            return false;
        }
        SharedPreferences.Editor editor = prefs.edit();
        Iterator<String> keys = config.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // opt returns the raw value and String.valueOf stringifies it. For example, 5 is
            // stored as "5" and an object as its JSON text. A key saved again overwrites the old
            // value, and keys not in this object are kept.
            editor.putString(key, String.valueOf(config.opt(key)));
        }
        // commit writes synchronously, and its result is what saveConfig reports.
        return editor.commit();
    }

    /** 取出给定各键的值，没有存过的键不出现在结果里 */
    public JSONObject getConfig(JSONArray keys) {
        JSONObject result = new JSONObject();
        SharedPreferences prefs = prefs();
        if (prefs == null || keys == null) {
            return result;
        }
        for (int i = 0; i < keys.length(); i++) {
            // An index past the end yields null, and the key is skipped.
            String key = keys.optString(i, null);
            // The contains check is what keeps unsaved keys out of the result, because getString
            // alone would return the "" default for them.
            if (key != null && prefs.contains(key)) {
                try {
                    result.put(key, prefs.getString(key, ""));
                } catch (org.json.JSONException ignored) {
                    // 键非空，不会发生
                }
            }
        }
        return result;
    }
}
