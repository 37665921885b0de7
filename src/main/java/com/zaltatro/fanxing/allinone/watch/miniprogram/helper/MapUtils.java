package com.zaltatro.fanxing.allinone.watch.miniprogram.helper;

import java.util.Map;

public class MapUtils {

    private MapUtils() {
    }

    /** The value of key in map, or defaultValue when the map is null or has no value for it. */
    public static <K, V> V getOrDefault(Map<K, V> map, K key, V defaultValue) {
        if (map == null) {
            return defaultValue;
        }
        V value = map.get(key);
        return value != null ? value : defaultValue;
    }
}
