/*
 * Collects the provider, the logger and a default MonitorConfig, and start hands them to the
 * MonitorController singleton. start only logs when the controller's thread is already alive, and
 * isEnabled gates the whole monitor on crashMonitorEnabled.
 */
package com.zaltatro.fanxing.fxmonitor;

public class MonitorBuilder {

    MonitorLogger listener;
    MonitorConfig config = new MonitorConfig();

    FxMonitorProvider provider;

    public MonitorBuilder(FxMonitorProvider provider) {
        this.provider = provider;
    }

    public MonitorBuilder setListener(MonitorLogger listener) {
        this.listener = listener;
        return this;
    }

    public void start() {
        MonitorController controller = MonitorController.getInstance();
        if (controller.isRunning()) {
            MonitorContext.log("FxMonitor is already running");
            return;
        }
        controller.configure(this);
        controller.startMonitor();
    }

    boolean isEnabled() {
        return config.crashMonitorEnabled;
    }
}
