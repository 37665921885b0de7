/*
 * Singleton facade over ThreadHelper: execute sends a task to the shared worker pool, and post
 * queues it on the main thread. Every instance therefore uses the same threads.
 */
package com.zaltatro.fanxing.allinone.common.thread;

/**
 * 后台任务执行器：任务放到 ThreadHelper 的后台线程池执行
 */
public class BackgroundExecutor {

    private static final BackgroundExecutor INSTANCE = new BackgroundExecutor();

    protected BackgroundExecutor() {
    }

    public static BackgroundExecutor getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable task) {
        ThreadHelper.execute(task);
    }

    /** 放到主线程执行 */
    public void post(Runnable task) {
        // Always queues the task, even when already on the main thread, unlike runOnUiThread.
        ThreadHelper.post(task);
    }
}
