package com.zaltatro.fanxing.common.base;

/**
 * Start-up trace: marks the cold start from the Application to the main frame's first frame,
 * with named steps between, through StartupTimer's log.
 */
public class TraceLog {
    private static volatile boolean started;
    private static volatile boolean ended;

    public static void init() {
        started = true;
        ended = false;
        StartupTimer.markAppStart();
    }

    public static void mark(String mark) {
        if (started) {
            StartupTimer.mark(mark);
        }
    }

    public static void trace(String mark) {
        mark(mark);
    }

    /**
     * Only the first call after init() ends the cold start.
     */
    public static void onColdStartEnd() {
        if (started && !ended) {
            ended = true;
            StartupTimer.markAppEnd();
        }
    }

    public static void report() {
        mark("report");
    }
}
