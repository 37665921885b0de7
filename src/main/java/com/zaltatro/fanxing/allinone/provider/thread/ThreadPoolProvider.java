/*
 * Holds one process-wide fixed pool, built when the class loads, that serves both submit and
 * execute. Its size is the processor count but never below two, and its threads are named with a
 * rising number and marked as daemons.
 */
package com.zaltatro.fanxing.allinone.provider.thread;

import com.zaltatro.fanxing.allinone.adapter.threadpool.ThreadPoolAdapter;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The app's shared pool for background work, of as many threads as the device has cores.
 */
public class ThreadPoolProvider implements ThreadPoolAdapter {

    private static final ThreadPoolProvider INSTANCE = new ThreadPoolProvider();

    private final ExecutorService executor;

    private ThreadPoolProvider() {
        final AtomicInteger count = new AtomicInteger();
        // With one core the pool still gets two threads; with eight cores it gets eight. Threads
        // are created as tasks arrive.
        executor = Executors.newFixedThreadPool(Math.max(2, Runtime.getRuntime().availableProcessors()),
                new ThreadFactory() {
                    @Override
                    public Thread newThread(Runnable r) {
                        Thread thread = new Thread(r, "fa-pool-" + count.incrementAndGet());
                        // Daemon threads do not keep the process alive for queued work.
                        thread.setDaemon(true);
                        return thread;
                    }
                });
    }

    public static ThreadPoolProvider getInstance() {
        return INSTANCE;
    }

    @Override
    public Future<?> submit(Runnable task) {
        return executor.submit(task);
    }

    @Override
    public void execute(Runnable task) {
        executor.execute(task);
    }
}
