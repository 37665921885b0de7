/*
 * Keeps the latest NetQualityEntity records in a bounded in-memory queue behind one shared
 * instance. report appends, getRecords returns a snapshot copy, and clear empties the queue; all
 * three synchronize on the instance.
 */
package com.zaltatro.fanxing.allinone.common.apm;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

/**
 * 网络质量记录。本版本没有网络质量上报服务，记录只保存在进程内（最近 200 条），供调试查看。
 */
public final class NetQualityReporter {
    private static final int MAX = 200;
    private static final NetQualityReporter INSTANCE = new NetQualityReporter();
    private final ArrayDeque<NetQualityEntity> records = new ArrayDeque<>();

    private NetQualityReporter() {
    }

    public static NetQualityReporter getInstance() {
        return INSTANCE;
    }

    public synchronized void report(NetQualityEntity entity) {
        if (entity == null || entity.data == null) {
            return;
        }
        // Evicting the oldest entry first keeps the size at most 200: the 201st report drops the
        // first one.
        if (records.size() >= MAX) {
            records.removeFirst();
        }
        records.addLast(entity);
    }

    public synchronized List<NetQualityEntity> getRecords() {
        // A copy, so callers can iterate without holding the lock while reports keep arriving.
        return new ArrayList<>(records);
    }

    public synchronized void clear() {
        records.clear();
    }
}
