package com.zaltatro.fanxing.core.common.iconload.cache;

/**
 * The decoded icons kept in memory by key.
 */
public interface MemoryCache<K, V> {
    V get(K key);

    void put(K key, V value);

    void clear();
}
