/*
 * Sets up the plugin once per process. The first init call registers the reporter, logger and
 * executor adapters with the plugin, then initializes the cache directory from the given context.
 * Later calls return at once.
 */
package com.qq.e.comm.plugin.listener;

import android.content.Context;

import com.qq.e.comm.plugin.velen.VelenResourceManager;
import com.qq.e.comm.plugin.velen.executor.ExecutorListener;
import com.qq.e.comm.plugin.velen.executor.VelenExecutor;
import com.qq.e.comm.plugin.velen.logger.LoggerListener;
import com.qq.e.comm.plugin.velen.logger.VelenLogger;
import com.qq.e.comm.plugin.velen.reporter.ReporterListener;
import com.qq.e.comm.plugin.velen.reporter.VelenReporter;
import com.qq.e.comm.util.GDTLogger;

import java.lang.ref.WeakReference;

// Registers the plugin's reporter, logger and executor and sets up the cache, once
public class PluginInitializer {
    private static volatile PluginInitializer instance;
    /**
     * volatile lets the unlocked first check in init see a true value written by another thread.
     */
    private volatile boolean initialized = false;
    /**
     * These are kept as fields of the singleton so that the objects behind the weak references
     * handed to the plugin stay reachable as long as this instance does.
     */
    private ReporterListener reporter = new ReporterAdapter();
    private LoggerListener logger = new LogAdapter();
    private ExecutorListener scheduler = new DelayedTaskScheduler();

    private PluginInitializer() {}

    public static PluginInitializer getInstance() {
        if (instance == null) {
            synchronized (PluginInitializer.class) {
                if (instance == null) {
                    instance = new PluginInitializer();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        GDTLogger.i(String.format("init %b", initialized));
        if (initialized) {
            return;
        }
        // The second check under the class lock stops two threads that both passed the first check
        // from registering twice.
        synchronized (PluginInitializer.class) {
            if (initialized) {
                return;
            }
            // The flag is set before setup, so a concurrent init that reads it returns before
            // registration and cache setup have finished.
            initialized = true;
            registerComponents();
            initCache(context);
        }
    }

    private void registerComponents() {
        VelenReporter.setReporter(new WeakReference<>(reporter));
        VelenLogger.setLogger(new WeakReference<>(logger));
        VelenExecutor.setExecutor(new WeakReference<>(scheduler));
    }

    private void initCache(Context context) {
        VelenResourceManager.CacheConfig.initCacheDir(context);
    }
}
