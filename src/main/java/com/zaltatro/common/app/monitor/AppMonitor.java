package com.zaltatro.common.app.monitor;

import com.zaltatro.common.app.monitor.config.MonitorConfig;
import com.zaltatro.common.app.monitor.leak.LeakMonitor;

/**
 * Entry of the background monitor: takes the app's config, then on start() reads the monitor
 * settings from the config's folder and starts the leak monitor. Starting twice does nothing.
 */
public class AppMonitor {
    private static final AppMonitor INSTANCE = new AppMonitor();

    private IMonitorConfig config;
    private boolean started;

    public static AppMonitor getInstance() {
        return INSTANCE;
    }

    public void setConfig(IMonitorConfig config) {
        this.config = config;
    }

    public synchronized void start() {
        if (started || config == null) {
            return;
        }
        started = true;
        MonitorConfig.getInstance().loadFromDir(config.getMonitorDir());
        LeakMonitor.getInstance().start();
    }

    /**
     * Stops taking part: a later start reads the settings again.
     */
    public synchronized void stop() {
        started = false;
    }

    public synchronized boolean isStarted() {
        return started;
    }
}
