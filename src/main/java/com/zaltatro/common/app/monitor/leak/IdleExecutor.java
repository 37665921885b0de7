/*
 * Runs submitted tasks only after the main thread's message queue goes idle. execute moves to the
 * main thread if needed, and runWhenIdle registers a one-shot idle handler. Once start2 has
 * created the LeakChecker thread, the task is posted there with a 6000 ms delay instead of running
 * on the main thread.
 */
package com.zaltatro.common.app.monitor.leak;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.MessageQueue;

import java.util.concurrent.Executor;

/**
 *  任务执行器
 */
class IdleExecutor implements Executor {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Handler checkHandler;
    private CheckThread checkThread;

    @Override
    public void execute(final Runnable runnable) {
        if (isMainThread()) {
            runWhenIdle(runnable);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    runWhenIdle(runnable);
                }
            });
        }
    }

    /**
     * Creates the check thread only once. getLooper blocks until the started thread has prepared
     * its looper.
     */
    void start2() {
        if (checkHandler == null) {
            checkThread = new CheckThread("LeakChecker");
            checkThread.start();
            checkHandler = new Handler(checkThread.getLooper());
        }
    }

    private boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    private void runWhenIdle(final Runnable runnable) {
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                if (checkThread == null) {
                    runnable.run();
                } else {
                    checkHandler.postDelayed(runnable, 6000L);
                }
                // Returning false removes this idle handler, so each task runs once rather than on
                // every idle period.
                return false;
            }
        });
    }

    private class CheckThread extends HandlerThread {
        public CheckThread(String name) {
            super(name);
        }
    }
}
