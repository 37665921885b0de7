/*
 * Process-wide holder for the provider, the logger and a main-thread Handler, which monitor
 * classes reach through static accessors. init creates the single instance with double-checked
 * locking on the volatile field, so the first provider wins and later calls are ignored. Every
 * accessor, log included, throws IllegalStateException until init has run.
 */
package com.zaltatro.fanxing.fxmonitor;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

class MonitorContext {
    private static volatile MonitorContext instance;
    private final FxMonitorProvider provider;

    private final Handler mainHandler;

    private MonitorLogger listener = null;

    private String processName = null;
    private String versionName = null;
    private String channelName = null;


    private MonitorContext(FxMonitorProvider provider) {
        mainHandler = new Handler(Looper.getMainLooper());
        this.provider = provider;
    }

    static void init(FxMonitorProvider provider) {
        if (null == instance) {
            synchronized (MonitorContext.class) {
                if (null == instance) {
                    instance = new MonitorContext(provider);
                }
            }
        }
    }

    static MonitorContext getInstance() {
        if (null == instance) {
            throw new IllegalStateException("before invoke getInstance(), should invoke InjectionManager.init");
        }
        return instance;
    }

    void setListener(MonitorLogger listener) {
        this.listener = listener;
    }

    static FxMonitorProvider getProvider() {
        return getInstance().provider;
    }

    static void log(String msg) {
        if (null == msg) return;
        // Logging stays silent until MonitorController.configure sets the listener, and remains
        // silent if the builder's listener was null.
        if (null == getInstance().listener) return;
        getInstance().listener.log("FX_Monitor", msg);
    }

    static String getPackageName() {
        return getContext().getPackageName();
    }

    static Context getContext() {
        return getInstance().provider.getApplication().getApplicationContext();
    }

    static Application getApplication() {
        return getInstance().provider.getApplication();
    }

    static Handler getMainHandler() {
        return getInstance().mainHandler;
    }
}
