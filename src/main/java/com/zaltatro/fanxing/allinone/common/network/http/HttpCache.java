/*
 * Keeps response texts in a private SharedPreferences file: put stores the text under the caller's
 * key and the save time under the key plus "#time", and get reads both back into an Entry. Both do
 * nothing when no context is held or the key is null.
 */
package com.zaltatro.fanxing.allinone.common.network.http;

import android.content.Context;
import android.content.SharedPreferences;

import com.zaltatro.fanxing.allinone.common.base.BaseContextHolder;

/**
 * 接口应答的本地缓存：按键存下应答文本和存的时间，下次请求前可先用
 */
public class HttpCache {

    private static final String PREFS = "fx_http_cache";
    private static final String TIME_SUFFIX = "#time";

    /** 一条缓存：应答文本与保存时间（毫秒） */
    public static class Entry {
        public final String data;
        /**
         * Milliseconds at put time; 0 if the text is found without its time.
         */
        public final long time;

        public Entry(String data, long time) {
            this.data = data;
            this.time = time;
        }
    }

    private HttpCache() {
    }

    private static SharedPreferences prefs() {
        Context context = BaseContextHolder.getContext();
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void put(String key, String data) {
        SharedPreferences prefs = prefs();
        if (prefs == null || key == null) {
            return;
        }
        // Both values go in one edit, so they change together; apply writes to disk in the
        // background. A null data removes the text entry, so a later get returns null.
        prefs.edit().putString(key, data).putLong(key + TIME_SUFFIX, System.currentTimeMillis()).apply();
    }

    /** 没有缓存时为null */
    public static Entry get(String key) {
        SharedPreferences prefs = prefs();
        // Without the contains check a missing key would give an Entry with null data.
        if (prefs == null || key == null || !prefs.contains(key)) {
            return null;
        }
        return new Entry(prefs.getString(key, null), prefs.getLong(key + TIME_SUFFIX, 0L));
    }
}
