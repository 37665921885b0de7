/*
 * Eagerly created singleton that hands each task straight to ThreadPoolProvider's shared pool. It
 * adds no queueing, delay or ordering of its own.
 */
package com.zaltatro.fanxing.allinone.provider.executor;

import com.zaltatro.fanxing.allinone.provider.thread.ThreadPoolProvider;

/**
 * Runs scheduled tasks on the app's shared pool.
 */
public final class TaskExecutor {

    private static final TaskExecutor INSTANCE = new TaskExecutor();

    private TaskExecutor() {
    }

    public static TaskExecutor getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable task) {
        ThreadPoolProvider.getInstance().execute(task);
    }
}
