/*
 * Remembers keys in one shared set so that each statistic passes only once while the process runs.
 */
package com.zaltatro.fanxing.allinone.watch.report;

import java.util.HashSet;
import java.util.Set;

/**
 * 只上报一次的统计
 */
public class StatOnceManager {
    private static final StatOnceManager INSTANCE = new StatOnceManager();
    private final Set<String> reported = new HashSet<>();

    public static StatOnceManager getInstance() {
        return INSTANCE;
    }

    /** 这个统计在本次运行中还没报过：记下并返回 true */
    public synchronized boolean shouldReport(String key) {
        // A null key never passes, and add returns false for a key already present, so "a" gives
        // true the first time and false after that.
        return key != null && reported.add(key);
    }
}
