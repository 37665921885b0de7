package com.zaltatro.common.app.monitor;

/**
 * The background monitor under the name the debug settings use; it hands on to AppMonitor, and
 * counts as connected while that runs.
 */
public class KugouMonitor {
    private static final KugouMonitor INSTANCE = new KugouMonitor();

    public static KugouMonitor getInstance() {
        return INSTANCE;
    }

    public void setConfig(IMonitorConfig config) {
        AppMonitor.getInstance().setConfig(config);
    }

    public void start() {
        AppMonitor.getInstance().start();
    }

    public void stop() {
        AppMonitor.getInstance().stop();
    }

    public boolean isConnected() {
        return AppMonitor.getInstance().isStarted();
    }
}
