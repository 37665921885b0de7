package com.zaltatro.fanxing.allinone.sdk.bi;

import android.app.Application;

import com.zaltatro.fanxing.allinone.common.base.Logger;

/**
 * The BI (analytics) session of the process: init keeps the application and the app's BI
 * configuration, start opens the session once. The analytics service can't be had here, so the
 * session's reports go to the log (see BiReporter).
 */
public class BiManager {

    private static final String TAG = "BiManager";

    private static volatile BiManager instance;

    private final Application application;
    private final Object config;
    private boolean started;

    private BiManager(Application application, Object config) {
        this.application = application;
        this.config = config;
    }

    /** Keeps the first application and configuration given; later calls change nothing. */
    public static void init(Application application, Object config) {
        if (instance == null) {
            synchronized (BiManager.class) {
                if (instance == null) {
                    instance = new BiManager(application, config);
                }
            }
        }
    }

    /** The manager that init made; init must run first. */
    public static BiManager getInstance() {
        if (instance == null) {
            throw new IllegalStateException("BiManager.init was not called");
        }
        return instance;
    }

    public synchronized void start() {
        if (started) {
            return;
        }
        started = true;
        Logger.d(TAG, "bi session started: " + (application != null ? application.getPackageName() : null)
                + " config " + (config != null ? config.getClass().getSimpleName() : null));
    }
}
