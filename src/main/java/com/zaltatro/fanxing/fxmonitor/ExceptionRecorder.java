/*
 * Keeps one counter per exception type in a private preferences file, keyed by the enum constant's
 * name(). record adds one, hasPending tests for a count above zero, and markReported removes the
 * key. While MonitorContext has no context, every method does nothing or returns false.
 */
package com.zaltatro.fanxing.fxmonitor;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Remembers, across process deaths, which kinds of exception were caught and not yet reported, so
 * that they are reported at the next start.
 */
class ExceptionRecorder {
    private static final String PREFS = "fx_monitor_exceptions";
    private static final ExceptionRecorder instance = new ExceptionRecorder();

    static ExceptionRecorder getInstance() {
        return instance;
    }

    private ExceptionRecorder() {
    }

    void record(FxMonitorProvider.MonitorExceptionType type) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            // commit writes to disk before returning, so the count survives if the process dies
            // right after.
            prefs.edit().putInt(type.name(), prefs.getInt(type.name(), 0) + 1).commit();
        }
    }

    boolean hasPending(FxMonitorProvider.MonitorExceptionType type) {
        SharedPreferences prefs = prefs();
        return prefs != null && prefs.getInt(type.name(), 0) > 0;
    }

    void markReported(FxMonitorProvider.MonitorExceptionType type) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().remove(type.name()).apply();
        }
    }

    private static SharedPreferences prefs() {
        Context context = MonitorContext.getContext();
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
