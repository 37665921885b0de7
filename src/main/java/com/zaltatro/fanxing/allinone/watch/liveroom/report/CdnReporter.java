package com.zaltatro.fanxing.allinone.watch.liveroom.report;

import android.os.SystemClock;

import com.zaltatro.common.network.retry.RetryRecord;
import com.zaltatro.fanxing.allinone.common.base.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Times the requests of the CDN addresses (by path): start notes when one was sent, finish
 * logs how it ended, after how long and with how many retries.
 */
public class CdnReporter {
    private static final String TAG = "CdnReporter";
    private static final CdnReporter INSTANCE = new CdnReporter();

    private final Map<String, Long> startTimes = new HashMap<>();

    public static CdnReporter getInstance() {
        return INSTANCE;
    }

    public synchronized void start(String path) {
        startTimes.put(path, SystemClock.elapsedRealtime());
    }

    public synchronized void finish(String path, boolean success, List<RetryRecord> retries, int errorCode) {
        Long start = startTimes.remove(path);
        if (start == null) {
            return;
        }
        Logger.log(TAG, path + (success ? " ok" : " failed " + errorCode) + " in "
                + (SystemClock.elapsedRealtime() - start) + " ms, retries " + (retries != null ? retries.size() : 0));
    }
}
