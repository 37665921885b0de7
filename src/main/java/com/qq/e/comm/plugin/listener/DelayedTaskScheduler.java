/*
 * Runs a task after a delay: on the Android main thread for delay type 0, and on the shared
 * scheduled executor for any other type.
 */
package com.qq.e.comm.plugin.listener;

import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.plugin.velen.executor.ExecutorListener;
import com.qq.e.comm.util.GDTExecutors;

import java.util.concurrent.TimeUnit;

// Runs a delayed task on the main thread (type 0) or on the scheduled executor
public class DelayedTaskScheduler implements ExecutorListener {
    @Override
    public boolean schedule(Runnable task, int delayType, long delayMillis) {
        if (delayType == 0) {
            Handler handler = new Handler(Looper.getMainLooper());
            // Returns whether the main looper accepted the post, while the executor branch returns
            // true in every case.
            return handler.postDelayed(task, delayMillis);
        } else {
            GDTExecutors.SCHEDULED_EXECUTOR.schedule(task, delayMillis, TimeUnit.MILLISECONDS);
            return true;
        }
    }
}
