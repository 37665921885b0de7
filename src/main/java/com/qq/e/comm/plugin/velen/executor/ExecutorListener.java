package com.qq.e.comm.plugin.velen.executor;

// Runs a task after delayMillis; delayType 0 is the main thread, any other value a worker thread
public interface ExecutorListener {
    boolean schedule(Runnable task, int delayType, long delayMillis);
}
