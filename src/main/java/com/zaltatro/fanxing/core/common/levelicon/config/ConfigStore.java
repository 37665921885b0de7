/*
 * Gives ConfigProvider's stored config to these modules under another name. init loads it through
 * the application context held by AppContextHolder. getSnapshot reads the SharedPreferences file
 * named SP_NAME directly, whether or not init has run, and turns each entry into one string field
 * of a single JSON object.
 */
package com.zaltatro.fanxing.core.common.levelicon.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.zaltatro.fanxing.allinone.base.facore.common.AppContextHolder;
import com.zaltatro.fanxing.allinone.common.constant.ConfigProvider;

import org.json.JSONObject;

import java.util.Map;

/**
 * 服务端下发的在线配置（ConfigProvider）在媒体、列表模块里的名字；init 读入已保存的配置，
 * getSnapshot 给出已保存配置的 JSON 文本
 */
public class ConfigStore extends ConfigProvider {

    /** 读入上次保存的配置；可重复调用，已读入的值不被覆盖 */
    public static void init() {
        load(AppContextHolder.getAppContext());
    }

    /** 已保存配置的 JSON 对象文本；没有应用上下文时为 "{}" */
    public static String getSnapshot() {
        Context context = AppContextHolder.getAppContext();
        JSONObject snapshot = new JSONObject();
        if (context != null) {
            SharedPreferences prefs = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
            for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
                try {
                    // String.valueOf keeps each value as text, so a stored int 3 becomes "3"; a
                    // failing put skips only that key.
                    snapshot.put(entry.getKey(), String.valueOf(entry.getValue()));
                } catch (org.json.JSONException ignored) {
                }
            }
        }
        return snapshot.toString();
    }
}
