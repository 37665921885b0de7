/*
 * Logs timing checkpoints to logcat using the monotonic elapsedRealtime clock. Each call reports
 * milliseconds since the same thread's previous call and since the last reset. All threads share
 * one reset time but each keeps its own last time.
 */
package com.zaltatro.fanxing.allinone.watch.browser.sonic.core;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class LoadTimeRecorder {
    private static long resetTime;
    /**
     * Keyed by thread id; entries build up per thread until reset clears them.
     */
    private static Map<Long, Long> lastLogTimes = new HashMap<>();

    public static synchronized void reset() {
        lastLogTimes.clear();
        resetTime = SystemClock.elapsedRealtime();
    }

    public static synchronized void logTime(String method, String url) {
        long elapsedRealtime = SystemClock.elapsedRealtime();
        long longValue = lastLogTimes.get(Thread.currentThread().getId()) != null ? lastLogTimes.get(Thread.currentThread().getId()).longValue() : 0;
        // Example: reset at 1000, then a first log on a thread at 1200 gives 0 and 200; the next
        // log there at 1500 gives 300 and 500. Before any reset, resetTime is 0, so the second
        // value reports 0.
        long betweenLastLogTime = longValue <= 0 ? 0 : elapsedRealtime - longValue;
        long betweenCreateTime = resetTime <= 0 ? 0 : elapsedRealtime - resetTime;
        String urlPart = "";
        if (!TextUtils.isEmpty(url)) {
            urlPart = " url:" + url;
        }
        Log.d("LoadTimeRecorder", "logTime --> method:" + method + " betweenLastLogTime:" + betweenLastLogTime + " betweenCreateTime:" + betweenCreateTime + urlPart);
        lastLogTimes.put(Thread.currentThread().getId(), elapsedRealtime);
    }
}
