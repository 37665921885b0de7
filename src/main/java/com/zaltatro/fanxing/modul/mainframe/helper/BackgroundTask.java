package com.zaltatro.fanxing.modul.mainframe.helper;

/** Work that the live list hands to the background pool; a failure is logged, not thrown. */
public abstract class BackgroundTask implements Runnable {
    public abstract void execute();

    @Override
    public final void run() {
        try {
            execute();
        } catch (Exception e) {
            com.zaltatro.fanxing.allinone.common.base.FxLog.w("BackgroundTask", "task failed: " + e);
        }
    }
}
