/*
 * Turns monitor events into provider callbacks. reportAnr only records an ANR with
 * ExceptionRecorder. reportPending posts onException to the main thread for each type the recorder
 * holds as pending and marks it reported. reportJavaCrash calls onMonitorStarted directly on the
 * caller's thread.
 */
package com.zaltatro.fanxing.fxmonitor;

public class MonitorReporter {
    private static final MonitorReporter instance = new MonitorReporter();

    static MonitorReporter getInstance() {
        return instance;
    }

    private MonitorReporter() {
    }

    void reportAnr() {
        ExceptionRecorder.getInstance().record(FxMonitorProvider.MonitorExceptionType.ANR);
    }


    void reportPending() {
        MonitorContext.log("checkNeedReport");
        for (FxMonitorProvider.MonitorExceptionType type : FxMonitorProvider.MonitorExceptionType.values()) {
            if (ExceptionRecorder.getInstance().hasPending(type)) {
                MonitorContext.getMainHandler().post(() -> reportType(type));
                ExceptionRecorder.getInstance().markReported(type);
            }
        }
    }

    private static void reportType(FxMonitorProvider.MonitorExceptionType type) {
        MonitorContext.getProvider().onException(type);
    }

    void reportJavaCrash() {
        MonitorContext.getProvider().onMonitorStarted();
    }
}
