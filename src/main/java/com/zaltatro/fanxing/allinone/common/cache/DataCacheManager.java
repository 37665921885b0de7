/*
 * Keeps objects by key in one process-wide concurrent map, so one screen can put a value and the
 * next can get it.
 */
package com.zaltatro.fanxing.allinone.common.cache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 进程内按 key 暂存对象，供跳转的两端交接数据
 */
public enum DataCacheManager {
    INSTANCE;

    private final Map<String, Object> values = new ConcurrentHashMap<>();

    public void put(String key, Object value) {
        if (key == null) {
            return;
        }
        // ConcurrentHashMap holds no nulls, so a null value removes the key and a later get
        // returns null.
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
    }

    public Object get(String key) {
        return key == null ? null : values.get(key);
    }
}
