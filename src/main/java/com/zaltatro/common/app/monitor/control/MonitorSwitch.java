package com.zaltatro.common.app.monitor.control;

/**
 * The switch that lets the monitor start by itself; turned off while the monitor is run by hand
 * from the debug settings.
 */
public class MonitorSwitch {
    private static final MonitorSwitch INSTANCE = new MonitorSwitch();

    private volatile boolean enabled = true;

    public static MonitorSwitch getInstance() {
        return INSTANCE;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
