package com.zaltatro.fanxing.allinone.watch.liveroom.report;

import com.zaltatro.common.network.retry.RetryRecord;
import com.zaltatro.fanxing.allinone.watch.liveroom.monitor.RequestMonitor;

import java.util.List;

/**
 * Times the requests of the CDN addresses (by path) through the room's {@link RequestMonitor}:
 * start notes when one was sent, finish logs how it ended, after how long and with how many retries.
 */
public class CdnReporter {
    private static final CdnReporter INSTANCE = new CdnReporter();

    public static CdnReporter getInstance() {
        return INSTANCE;
    }

    public void start(String path) {
        RequestMonitor.getInstance().onRequestStart(path);
    }

    public void finish(String path, boolean success, List<RetryRecord> retries, int errorCode) {
        RequestMonitor.getInstance().onRequestEnd(path, success, retries, errorCode);
    }
}
