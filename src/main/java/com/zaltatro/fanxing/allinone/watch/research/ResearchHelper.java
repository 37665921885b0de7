package com.zaltatro.fanxing.allinone.watch.research;

import com.zaltatro.fanxing.allinone.common.base.FxLog;

import java.util.EnumMap;
import java.util.Map;

/**
 * Counts the visits of the pages that the user research asks about; each report is one visit.
 */
public class ResearchHelper {
    private static final String TAG = "ResearchHelper";
    private static final Map<PageIdKey, Integer> visits = new EnumMap<>(PageIdKey.class);

    public static synchronized void report(PageIdKey key) {
        if (key == null) {
            return;
        }
        Integer count = visits.get(key);
        int next = count == null ? 1 : count + 1;
        visits.put(key, next);
        if (FxLog.DEBUG) {
            FxLog.d(TAG, "visit " + key + " #" + next);
        }
    }
}
