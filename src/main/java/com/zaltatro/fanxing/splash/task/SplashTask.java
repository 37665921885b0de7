package com.zaltatro.fanxing.splash.task;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;

/**
 * One step of a splash task chain. A task runs once: execute() starts it (status STARTED), and
 * when its work is done it finishes (status FINISHED) and starts the tasks that follow it. A task
 * runs on the main thread (RUN_MAIN) or on a background thread (RUN_BACKGROUND); its listener
 * hears each status change on the main thread.
 */
public abstract class SplashTask {
    public static final int STATUS_IDLE = 0;
    public static final int STATUS_STARTED = 2;
    public static final int STATUS_FINISHED = 4;

    public static final int RUN_MAIN = 1;
    public static final int RUN_BACKGROUND = 2;

    public interface StatusListener {
        void onStatusChanged(int index, int status);
    }

    /**
     * A task with no work of its own: it finishes as soon as it starts.
     */
    public static class SimpleTask extends SplashTask {
        public SimpleTask(int index, int runMode, String name) {
            super(index, runMode, name);
        }

        @Override
        protected void doTask() {
            finish();
        }
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final int index;
    private final int runMode;
    private final String name;
    private final List<SplashTask> nextTasks = new ArrayList<>();
    private StatusListener listener;
    private volatile int status = STATUS_IDLE;
    private volatile boolean released;
    private long startTime;
    private long endTime;

    protected SplashTask(int index, int runMode, String name) {
        this.index = index;
        this.runMode = runMode;
        this.name = name;
    }

    protected SplashTask(int index, String name) {
        this(index, RUN_MAIN, name);
    }

    public int getIndex() {
        return index;
    }

    public String getName() {
        return name;
    }

    public int getStatus() {
        return status;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setListener(StatusListener listener) {
        this.listener = listener;
    }

    /**
     * This task runs when the given one has finished.
     */
    public void setPreviousTask(SplashTask previous) {
        if (previous != null) {
            synchronized (previous.nextTasks) {
                previous.nextTasks.add(this);
            }
        }
    }

    /**
     * Starts the task. A task that already started, or was released, does not start again.
     */
    public void execute() {
        synchronized (this) {
            if (released || status != STATUS_IDLE) {
                return;
            }
            status = STATUS_STARTED;
            startTime = SystemClock.elapsedRealtime();
        }
        notifyStatus(STATUS_STARTED);
        if (runMode == RUN_BACKGROUND) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    doTask();
                }
            }, "splash-task-" + index).start();
        } else {
            doTask();
        }
    }

    /**
     * The task's work; it calls finish() when done, from any thread.
     */
    protected abstract void doTask();

    protected void finish() {
        synchronized (this) {
            if (status != STATUS_STARTED) {
                return;
            }
            status = STATUS_FINISHED;
            endTime = SystemClock.elapsedRealtime();
        }
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (released) {
                    return;
                }
                notifyStatus(STATUS_FINISHED);
                List<SplashTask> next;
                synchronized (nextTasks) {
                    next = new ArrayList<>(nextTasks);
                }
                for (SplashTask task : next) {
                    task.execute();
                }
            }
        });
    }

    /**
     * Stops reporting and starting further tasks.
     */
    public void release() {
        released = true;
        listener = null;
        synchronized (nextTasks) {
            nextTasks.clear();
        }
    }

    private void notifyStatus(final int newStatus) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                StatusListener l = listener;
                if (l != null && !released) {
                    l.onStatusChanged(index, newStatus);
                }
            }
        });
    }

    protected static void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }
}
