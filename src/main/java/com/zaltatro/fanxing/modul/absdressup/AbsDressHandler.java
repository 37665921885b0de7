/*
 * Runs posted tasks one at a time on a single background HandlerThread that start creates and stop
 * tears down.
 */
package com.zaltatro.fanxing.modul.absdressup;

import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

public class AbsDressHandler {

    private HandlerThread thread;
    private WorkerHandler handler;
    private final String threadName = "abs dress handler thread";

    public void start() {
        // Calling start again while running keeps the existing thread instead of making a second
        // one.
        if (thread == null) {
            thread = new HandlerThread(threadName);
            thread.start();
            handler = new WorkerHandler(thread.getLooper());
        }
    }

    public void post(Runnable r) {
        // Tasks posted before start or after stop are silently discarded.
        if (handler == null) {
            return;
        }
        handler.post(r);
    }

    public void stop() {
        if (handler != null) {
            // A null token removes every pending callback and message, so queued tasks never run
            // after stop.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        if (thread != null) {
            // quitSafely needs API 18; older devices fall back to quit.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                thread.quitSafely();
            } else {
                thread.quit();
            }
            thread = null;
        }
    }


    private static final class WorkerHandler extends Handler {

        public WorkerHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    }
}
