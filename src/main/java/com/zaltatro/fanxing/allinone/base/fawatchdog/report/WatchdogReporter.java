package com.zaltatro.fanxing.allinone.base.fawatchdog.report;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.SparseArray;

import com.zaltatro.fanxing.allinone.base.facore.log.FaLogger;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Watches the app's flows and reports the ones that go wrong or run long to the log sink (type
 * {@value #SINK_TYPE}).
 * <ul>
 * <li>Start-up: start opens it, recordStage notes each stage's time, report closes it with the
 * stage times; pause drops an open start-up, whose times would no longer say anything.</li>
 * <li>Events: report(code) reports at once; report(code, seconds, params) reports after that
 * many seconds unless cancel(code) comes first.</li>
 * <li>Steps: markStart, mark and markTime note a flow's steps; trigger reports them, markFail
 * reports them as failed.</li>
 * </ul>
 */
public class WatchdogReporter {

    public static final String SINK_TYPE = "watchdog";
    private static final String TAG = "Watchdog";

    private static final WatchdogReporter INSTANCE = new WatchdogReporter();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final SparseArray<Runnable> pending = new SparseArray<>();
    private final SparseArray<Map<String, Object>> flows = new SparseArray<>();
    private final Map<Integer, Long> stages = new LinkedHashMap<>();
    private boolean startupOpen;
    private int expectedStages;

    protected WatchdogReporter() {
    }

    public static WatchdogReporter getInstance() {
        return INSTANCE;
    }

    // Start-up.

    public synchronized void recordStage(int stage, long elapsedRealtime) {
        stages.put(stage, elapsedRealtime);
    }

    public synchronized void start(int expectedStages) {
        this.startupOpen = true;
        this.expectedStages = expectedStages;
    }

    public synchronized void pause() {
        startupOpen = false;
    }

    public synchronized void report() {
        if (!startupOpen) {
            return;
        }
        startupOpen = false;
        stages.put(expectedStages, SystemClock.elapsedRealtime());
        emit("startup " + stages);
    }

    public void onMemoryWarning(boolean low) {
        emit("memory warning, " + (low ? "low memory" : "trim complete"));
    }

    // Events.

    public void report(int code) {
        emit("event " + code);
    }

    public synchronized void report(final int code, int timeoutSeconds, final Map<String, Object> params) {
        cancel(code);
        Runnable task = new Runnable() {
            @Override
            public void run() {
                synchronized (WatchdogReporter.this) {
                    pending.remove(code);
                }
                emit("timeout " + code + " " + params);
            }
        };
        pending.put(code, task);
        handler.postDelayed(task, timeoutSeconds * 1000L);
    }

    public synchronized void cancel(int code) {
        Runnable task = pending.get(code);
        if (task != null) {
            pending.remove(code);
            handler.removeCallbacks(task);
        }
    }

    // Steps.

    public synchronized void markStart(int code) {
        Map<String, Object> flow = new LinkedHashMap<>();
        flow.put("start", SystemClock.elapsedRealtime());
        flows.put(code, flow);
    }

    public synchronized void mark(int code, int step, Map<String, Object> params) {
        markTime(code, step, SystemClock.elapsedRealtime(), params);
    }

    public synchronized void markTime(int code, int step, long time, Map<String, Object> params) {
        Map<String, Object> flow = flows.get(code);
        if (flow == null) {
            flow = new LinkedHashMap<>();
            flows.put(code, flow);
        }
        flow.put("step" + step, time);
        if (params != null) {
            flow.putAll(params);
        }
    }

    public void trigger(int code) {
        Map<String, Object> flow;
        synchronized (this) {
            flow = flows.get(code);
            flows.remove(code);
        }
        emit("flow " + code + " " + (flow == null ? "{}" : flow));
    }

    public void markFail(int code) {
        Map<String, Object> flow;
        synchronized (this) {
            flow = flows.get(code);
            flows.remove(code);
        }
        emit("flow " + code + " failed " + (flow == null ? "{}" : flow));
    }

    private void emit(String message) {
        FaLogger.sinkWarn(SINK_TYPE, TAG, message);
    }
}
