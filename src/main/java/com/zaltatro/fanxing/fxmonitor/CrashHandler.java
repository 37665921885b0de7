/*
 * Process-wide uncaught-exception hook for the monitor. install saves the current default handler
 * and puts this one in its place. On a crash it restores the saved handler, posts MSG_CRASH to the
 * monitor handler, then passes the throwable on to the saved handler so that its normal handling
 * still runs.
 */
package com.zaltatro.fanxing.fxmonitor;

import android.os.Handler;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final CrashHandler instance = new CrashHandler();

    private Thread.UncaughtExceptionHandler defaultHandler = null;
    private Handler handler = null;

    static CrashHandler getInstance() {
        return instance;
    }

    private CrashHandler() {

    }

    void install(Handler handler) {
        this.handler = handler;
        this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        try {
            Thread.setDefaultUncaughtExceptionHandler(this);
        } catch (Exception e) {
            MonitorContext.log("JavaCrashHandler setDefaultUncaughtExceptionHandler failed" + e);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable t) {
        if (null != defaultHandler) {
            Thread.setDefaultUncaughtExceptionHandler(defaultHandler);
        }
        if (null != handler) {
            handler.obtainMessage(MonitorController.MSG_CRASH).sendToTarget();
        }
        if (null != defaultHandler) {
            defaultHandler.uncaughtException(thread, t);
        }
    }
}
