/*
 * Wraps one main-looper Handler and one cached thread pool, shared by every caller and by the
 * alias subclasses. The main-thread methods post, delay or cancel Runnables on the handler.
 * runOnUiThread runs a task inline when already on the main thread, and execute hands work to the
 * pool. Every method here that takes a task ignores null.
 */
package com.zaltatro.fanxing.allinone.common.thread;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 主线程与后台线程：post 系列把任务放到主线程执行，execute / runOnWorker 放到后台线程池执行
 */
public class ThreadHelper {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * Cached pool: idle threads are reused, and new ones are created without limit when all are
     * busy. The threads are daemons named fx-worker-1, fx-worker-2 and so on.
     */
    private static final ExecutorService WORKER = Executors.newCachedThreadPool(new ThreadFactory() {
        private final AtomicInteger count = new AtomicInteger();

        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "fx-worker-" + count.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        }
    });

    protected ThreadHelper() {
    }

    public static Handler getMainHandler() {
        return MAIN;
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /* ---------------- 主线程 ---------------- */

    public static void post(Runnable task) {
        if (task != null) {
            MAIN.post(task);
        }
    }

    public static void postDelayed(Runnable task, long delayMillis) {
        if (task != null) {
            // The Handler measures the delay on the uptime clock, which does not advance during
            // deep sleep.
            MAIN.postDelayed(task, delayMillis);
        }
    }

    /** 在主线程时立即执行，否则放到主线程 */
    public static void runOnUiThread(Runnable task) {
        if (task == null) {
            return;
        }
        if (isMainThread()) {
            // Runs synchronously on the caller's stack, so code after this call on the main thread
            // sees the task finished. Off the main thread, the task is only queued.
            task.run();
        } else {
            MAIN.post(task);
        }
    }

    public static void runOnMainThread(Runnable task) {
        runOnUiThread(task);
    }

    public static void removeCallbacks(Runnable task) {
        if (task != null) {
            // Removes only pending postings of this exact Runnable object. A task that is already
            // running or finished is unaffected.
            MAIN.removeCallbacks(task);
        }
    }

    public static void remove(Runnable task) {
        removeCallbacks(task);
    }

    /* ---------------- 后台线程 ---------------- */

    public static void execute(Runnable task) {
        if (task != null) {
            WORKER.execute(task);
        }
    }

    public static void runOnWorker(Runnable task) {
        execute(task);
    }
}
