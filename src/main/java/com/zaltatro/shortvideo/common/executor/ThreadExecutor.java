package com.zaltatro.shortvideo.common.executor;

import java.util.Date;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;

/**
 * The executors that callers outside this package use: ASYNC runs tasks one after another on a
 * background looper thread, IO on a pool that grows for blocking work.
 */
public enum ThreadExecutor implements TaskExecutor {
    ASYNC(new BackgroundExecutor()),
    IO(new CachedPoolExecutor());

    private final TaskExecutor executor;

    ThreadExecutor(TaskExecutor executor) {
        this.executor = executor;
    }

    @Override
    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }

    @Override
    public ScheduledTimerTask schedule(Runnable runnable, long delayMillis) {
        return executor.schedule(runnable, delayMillis);
    }

    @Override
    public ScheduledTimerTask schedule(Runnable runnable, Date time) {
        return executor.schedule(runnable, time);
    }

    @Override
    public <T> Future<T> submit(Callable<T> task) {
        return executor.submit(task);
    }

    @Override
    public Future<?> submit(Runnable task) {
        return executor.submit(task);
    }

    @Override
    public <T> Future<T> submit(Runnable task, T result) {
        return executor.submit(task, result);
    }
}
