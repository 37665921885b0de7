package com.zaltatro.fanxing.allinone.watch.liveroom.monitor;

import com.zaltatro.common.network.retry.RetryRecord;
import com.zaltatro.fanxing.allinone.common.base.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Measures the live room's requests: a request's path marks its start, and its end is logged with
 * the outcome, the time since the start, the tries that it took and the error code.
 */
public class RequestMonitor {

    private static final RequestMonitor INSTANCE = new RequestMonitor();

    private final Map<String, Long> startTimes = new HashMap<>();

    private RequestMonitor() {
    }

    public static RequestMonitor getInstance() {
        return INSTANCE;
    }

    public synchronized void onRequestStart(String path) {
        startTimes.put(path, System.currentTimeMillis());
    }

    /** An end without a start is not recorded. */
    public synchronized void onRequestEnd(String path, boolean success, List<RetryRecord> retryDetails, int errorCode) {
        Long start = startTimes.remove(path);
        if (start == null) {
            return;
        }
        int tries = retryDetails != null ? retryDetails.size() : 0;
        Logger.log("RequestMonitor", path + " success=" + success + " cost=" + (System.currentTimeMillis() - start)
                + " tries=" + tries + " code=" + errorCode);
    }
}
