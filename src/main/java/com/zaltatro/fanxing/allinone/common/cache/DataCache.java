/*
 * Static shortcuts to the one DataCacheManager store, so put and get here share entries with
 * callers of DataCacheManager.INSTANCE.
 */
package com.zaltatro.fanxing.allinone.common.cache;

/**
 * 进程内暂存对象的静态入口，与 DataCacheManager.INSTANCE 是同一个存储
 */
public class DataCache {

    private DataCache() {
    }

    public static void put(String key, Object value) {
        DataCacheManager.INSTANCE.put(key, value);
    }

    public static Object get(String key) {
        return DataCacheManager.INSTANCE.get(key);
    }
}
