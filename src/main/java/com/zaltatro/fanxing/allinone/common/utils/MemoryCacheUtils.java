/*
 * A static LruCache shared by every caller in the process. put ignores null keys and values, and
 * get returns null for a null key.
 */
package com.zaltatro.fanxing.allinone.common.utils;

import android.util.LruCache;

/** 进程内的小型对象缓存（最多 64 项），页面销毁时 {@link #clear()}。 */
public final class MemoryCacheUtils {
    /**
     * With LruCache's default size of 1 per entry, adding a 65th key evicts the least recently
     * used one.
     */
    private static final LruCache<String, Object> CACHE = new LruCache<>(64);

    private MemoryCacheUtils() {
    }

    public static void put(String key, Object value) {
        if (key != null && value != null) {
            CACHE.put(key, value);
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> T get(String key) {
        return key == null ? null : (T) CACHE.get(key);
    }

    public static void remove(String key) {
        if (key != null) {
            CACHE.remove(key);
        }
    }

    public static void clear() {
        CACHE.evictAll();
    }
}
