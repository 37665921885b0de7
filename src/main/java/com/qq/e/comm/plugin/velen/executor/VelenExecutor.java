package com.qq.e.comm.plugin.velen.executor;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

// Runs the velen module's tasks through the registered executor, or on a worker thread of its own
// while none is registered
public class VelenExecutor {
    private static volatile VelenExecutor instance;
    private static volatile WeakReference<ExecutorListener> executor;
    private final ExecutorService fallback = Executors.newSingleThreadExecutor();

    private VelenExecutor() {}

    public static VelenExecutor getInstance() {
        if (instance == null) {
            synchronized (VelenExecutor.class) {
                if (instance == null) {
                    instance = new VelenExecutor();
                }
            }
        }
        return instance;
    }

    public static void setExecutor(WeakReference<ExecutorListener> listener) {
        executor = listener;
    }

    /**
     * Runs the task at once on the thread that type names (0 is the main thread).
     */
    public void execute(Runnable task, int type) {
        WeakReference<ExecutorListener> ref = executor;
        ExecutorListener listener = ref == null ? null : ref.get();
        if (listener == null || !listener.schedule(task, type, 0L)) {
            fallback.execute(task);
        }
    }
}
