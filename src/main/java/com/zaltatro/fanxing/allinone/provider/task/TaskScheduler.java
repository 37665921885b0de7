package com.zaltatro.fanxing.allinone.provider.task;

import com.zaltatro.fanxing.allinone.provider.thread.ThreadPoolProvider;

/**
 * Runs the tasks of the start-up graph on the app's shared pool.
 */
public final class TaskScheduler {

    private static final TaskScheduler INSTANCE = new TaskScheduler();

    private TaskScheduler() {
    }

    public static TaskScheduler getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable task) {
        ThreadPoolProvider.getInstance().execute(task);
    }
}
