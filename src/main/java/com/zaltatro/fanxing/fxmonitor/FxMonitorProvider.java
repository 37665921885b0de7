/*
 * Host-app callbacks: the Application, a notice for each reported exception type, and a
 * monitor-started notice.
 */
package com.zaltatro.fanxing.fxmonitor;

import android.app.Application;

public interface FxMonitorProvider {
    Application getApplication();

    void onException(MonitorExceptionType type);

    void onMonitorStarted();

    enum MonitorExceptionType {
        ANR
    }
}
