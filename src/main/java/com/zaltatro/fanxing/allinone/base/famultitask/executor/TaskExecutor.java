package com.zaltatro.fanxing.allinone.base.famultitask.executor;

import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The app's task threads. Work goes to the main thread, to a shared background pool, to a serial
 * thread of its own by tag, or to a timer for delayed and repeated runs. A task type of
 * {@link #TYPE_MAIN} means the main thread; every other type the background pool.
 */
public class TaskExecutor {

    public static final int TYPE_MAIN = 1;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final ExecutorService BACKGROUND = Executors.newCachedThreadPool(factory("fa-task"));
    private static final ScheduledExecutorService TIMER = Executors.newSingleThreadScheduledExecutor(factory("fa-timer"));
    private static final Map<String, ExecutorService> SERIAL = new ConcurrentHashMap<>();
    private static final Map<Runnable, ScheduledFuture<?>> SCHEDULED = new ConcurrentHashMap<>();

    protected TaskExecutor() {
    }

    public static void execute(Runnable task) {
        BACKGROUND.execute(task);
    }

    public static void execute(int type, Runnable task) {
        if (type == TYPE_MAIN) {
            runOnMainThread(task);
        } else {
            execute(task);
        }
    }

    public static Future<?> submit(Runnable task) {
        return BACKGROUND.submit(task);
    }

    public static void post(Runnable task) {
        execute(task);
    }

    public static void post(int type, Runnable task) {
        execute(type, task);
    }

    /**
     * Runs tasks of one tag one after another on that tag's own thread, or on the main thread
     * for {@link #TYPE_MAIN}.
     */
    public static void post(String tag, int type, Runnable task) {
        if (type == TYPE_MAIN) {
            runOnMainThread(task);
            return;
        }
        ExecutorService serial = SERIAL.get(tag);
        if (serial == null) {
            synchronized (SERIAL) {
                serial = SERIAL.get(tag);
                if (serial == null) {
                    serial = Executors.newSingleThreadExecutor(factory(tag));
                    SERIAL.put(tag, serial);
                }
            }
        }
        serial.execute(task);
    }

    public static void runInBackground(Runnable task) {
        execute(task);
    }

    public static void runOnMainThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            MAIN.post(task);
        }
    }

    public static void runOnUiThread(Runnable task) {
        runOnMainThread(task);
    }

    /**
     * Runs the task on the main thread after the delay.
     */
    public static void postDelayed(Runnable task, long delayMillis) {
        MAIN.postDelayed(task, delayMillis);
    }

    /**
     * Runs the task in the background after the delay and then every period, until cancel.
     */
    public static void schedule(final Runnable task, long delayMillis, long periodMillis) {
        cancel(task);
        SCHEDULED.put(task, TIMER.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                BACKGROUND.execute(task);
            }
        }, delayMillis, periodMillis, TimeUnit.MILLISECONDS));
    }

    /**
     * Stops a scheduled task's runs, and a delayed one that has not run yet.
     */
    public static void cancel(Runnable task) {
        if (task == null) {
            return;
        }
        ScheduledFuture<?> future = SCHEDULED.remove(task);
        if (future != null) {
            future.cancel(false);
        }
        MAIN.removeCallbacks(task);
    }

    private static ThreadFactory factory(final String name) {
        final AtomicInteger count = new AtomicInteger();
        return new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, name + "-" + count.incrementAndGet());
                thread.setDaemon(true);
                return thread;
            }
        };
    }
}
