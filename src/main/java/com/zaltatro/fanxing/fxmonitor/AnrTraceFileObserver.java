/*
 * Watches a directory for files closed after writing and turns trace-file writes into throttled
 * ANR messages on the monitor handler. onEvent keeps only events whose name, prefixed with
 * /data/anr/, contains "trace". handleAnrEvent then drops events within 15 seconds of the last
 * report, confirms the ANR through MonitorUtils.isAnr when anrEnabled is set, records the time and
 * posts MSG_ANR. start and stop wrap the FileObserver calls and report success as a boolean.
 */
package com.zaltatro.fanxing.fxmonitor;

import android.content.Context;
import android.os.FileObserver;
import android.os.Handler;
import android.text.TextUtils;

import java.util.Date;

class AnrTraceFileObserver extends FileObserver implements TraceWatcher {

    private final Context context;
    private final Handler handler;
    private final MonitorConfig config;
    private long lastReportTime = 0L;

    public AnrTraceFileObserver(String path, Handler handler, MonitorConfig config) {
        super(path, FileObserver.CLOSE_WRITE);
        this.context = MonitorContext.getContext();
        this.handler = handler;
        this.config = config;
    }

    @Override
    public void onEvent(int event, String path) {
        try {
            if (TextUtils.isEmpty(path)) {
                return;
            }
            String fullpath = "/data/anr/" + path;
            if (!fullpath.contains("trace")) {
                return;
            }
            handleAnrEvent();
        } catch (Exception e) {
            MonitorContext.log("ANRTraceFileObserver onEvent handle fail" + e);
        }
    }

    @Override
    public boolean start() {
        boolean ret = false;
        try {
            startWatching();
            ret = true;
        } catch (Exception e) {
            MonitorContext.log(e.toString());
        }
        return ret;
    }

    @Override
    public boolean stop() {
        boolean ret = false;
        try {
            stopWatching();
            ret = true;
        } catch (Exception e) {
            MonitorContext.log(e.toString());
        }
        return ret;
    }

    private void handleAnrEvent() {
        Date date = new Date();
        // For example, a report at t=100000 ms makes any event before t=115000 return here.
        // lastReportTime is updated only after a report passes the check, so rejected events don't
        // extend the window.
        if (date.getTime() - lastReportTime < 15_000) {
            return;
        }
        // 判断是否确实发生了 anr
        if (config.anrEnabled) {
            if (!MonitorUtils.isAnr(context, 15_000)) {
                return;
            }
        }
        MonitorContext.log("ANRTraceFileObserver onEvent caught anr at: " + Thread.currentThread());
        lastReportTime = date.getTime();
        if (null != handler) {
            handler.obtainMessage(MonitorController.MSG_ANR).sendToTarget();
        }
    }
}
