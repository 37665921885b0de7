package com.zaltatro.fanxing.allinone.watch.liveroom.report;

import com.zaltatro.common.network.retry.RetryRecord;
import com.zaltatro.fanxing.allinone.watch.liveroom.monitor.RequestMonitor;

import java.util.List;

/**
 * The CDN requests' reporter under the names that the home page calls: start and finish are the
 * start and end that {@link RequestMonitor} records.
 */
public class CdnReporter {

    private static final CdnReporter INSTANCE = new CdnReporter();

    public static CdnReporter getInstance() {
        return INSTANCE;
    }

    public void start(String path) {
        RequestMonitor.getInstance().onRequestStart(path);
    }

    public void finish(String path, boolean success, List<RetryRecord> retryDetails, int errorCode) {
        RequestMonitor.getInstance().onRequestEnd(path, success, retryDetails, errorCode);
    }
}
