package com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.cache;

import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.entity.KucyEvaluationStatusEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.helper.KucyDataCache;

/**
 * The star's evaluation status as the studio loads it, kept in {@link KucyDataCache} (the store that
 * {@link com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.helper.MyLevelCache} reads back).
 */
public final class MyLevelCache {

    private MyLevelCache() {
    }

    public static void update(KucyEvaluationStatusEntity status) {
        KucyDataCache.setEvaluationStatus(status);
    }
}
