/*
 * Checks tracked weak references. scheduleCheck submits checkRefs to the IdleExecutor, so the scan
 * runs after the main thread is idle, and on the checker thread after a delay once start has run.
 * For each reference whose object was collected, checkRefs drops its key and the reference, and
 * reports the page flag and label to the host when the reference is flagged.
 */
package com.zaltatro.common.app.monitor.leak;

import com.zaltatro.common.app.monitor.MonitorManager;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 *  内存泄露分析
 */
public class LeakMonitor {
    private volatile static LeakMonitor instance;
    private boolean enabled = true;
    private int maxChecks = 4;
    private final Set<String> trackedKeys = new CopyOnWriteArraySet<>();
    private final IdleExecutor executor = new IdleExecutor();
    private final List<TrackedRef> trackedRefs = new LinkedList<>();
    private final List<TrackedRef> pendingRefs = new LinkedList<>();

    public static LeakMonitor getInstance() {
        // This is double-checked locking; volatile on instance makes the fully built object
        // visible to other threads.
        if (instance == null) {
            synchronized (LeakMonitor.class) {
                if (instance == null) {
                    instance = new LeakMonitor();
                }
            }
        }
        return instance;
    }

    private LeakMonitor() {
    }

    public void start() {
        // Only the first call starts the check thread; the flag is then cleared so later calls do
        // nothing.
        if (enabled) {
            enabled = false;
            executor.start2();
        }
    }

    public void scheduleCheck() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                checkRefs();
            }
        });
    }

    private void checkRefs() {
        for (Iterator<TrackedRef> iterator = trackedRefs.iterator(); iterator.hasNext(); ) {
            TrackedRef trackedRef = iterator.next();
            if (trackedRef != null && trackedRef.get() == null) {
                trackedKeys.remove(trackedRef.getKey());
                iterator.remove();
                if (trackedRef.isShouldReport()) {
                    MonitorManager.getInstance().getHost().reportLeak(true, trackedRef.isPage(), trackedRef.getLabel());
                }
            }
        }
    }
}
