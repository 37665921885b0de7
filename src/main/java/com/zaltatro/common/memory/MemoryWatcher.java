/*
 * Starts leak watching once per process: the first init with a non-null application installs
 * MemoryMonitor, and later calls or null do nothing.
 */
package com.zaltatro.common.memory;

import android.app.Application;

/**
 * Watches destroyed activities for leaks, through MemoryMonitor. init() runs once.
 */
public final class MemoryWatcher {
    public static final MemoryWatcher INSTANCE = new MemoryWatcher();

    private boolean installed;

    private MemoryWatcher() {
    }

    public synchronized void init(Application application) {
        if (installed || application == null) {
            return;
        }
        installed = true;
        MemoryMonitor.INSTANCE.install(application);
    }
}
