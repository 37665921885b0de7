package com.zaltatro.fanxing.core.common.iconload.util;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Counts the failed loads of each icon, so that an icon that keeps failing is no longer tried.
 */
public class FailureTracker {
    private final Map<String, Integer> failures = new ConcurrentHashMap<>();

    public int failureCount(String key) {
        Integer count = key != null ? failures.get(key) : null;
        return count != null ? count : 0;
    }

    public void record(String key) {
        if (key != null) {
            failures.put(key, failureCount(key) + 1);
        }
    }

    public void clear() {
        failures.clear();
    }
}
