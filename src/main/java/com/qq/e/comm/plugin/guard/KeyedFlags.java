/*
 * Keeps one flag per string key so that only one caller at a time works on a key. tryAcquire
 * succeeds only for the caller that flips the flag from false to true.
 */
package com.qq.e.comm.plugin.guard;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

// Per-key flags so that only one caller at a time works on a key
public class KeyedFlags {
    private static volatile KeyedFlags instance;
    private ConcurrentHashMap<String, AtomicBoolean> flags = new ConcurrentHashMap<>();

    private KeyedFlags() {}

    public static KeyedFlags getInstance() {
        if (instance == null) {
            synchronized (KeyedFlags.class) {
                if (instance == null) {
                    instance = new KeyedFlags();
                }
            }
        }
        return instance;
    }

    public boolean tryAcquire(String key) {
        AtomicBoolean flag = getOrCreateFlag(key);
        return flag.compareAndSet(false, true);
    }

    /**
     * Removes the flag instead of clearing it, so the next tryAcquire creates a fresh one; the
     * caller is not checked against the one that acquired the key.
     */
    public void release(String key) {
        if (!flags.containsKey(key)) return;
        flags.remove(key);
    }

    /**
     * putIfAbsent makes racing callers share the first flag stored for a key, so only one of them
     * can win compareAndSet.
     */
    private AtomicBoolean getOrCreateFlag(String key) {
        AtomicBoolean newFlag = new AtomicBoolean(false);
        AtomicBoolean existing = flags.putIfAbsent(key, newFlag);
        return existing != null ? existing : newFlag;
    }
}
