/*
 * Pairs a main-looper Handler with a Handler on its own HandlerThread; both pass messages to a
 * weakly held Handler.Callback. post and postDelayed use the main handler, postWorkerDelayed uses
 * the worker, and removeCallbacks clears a runnable from both. release() must be called to stop
 * the thread started in the constructor.
 */
package com.zaltatro.fanxing.splash.module;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.zaltatro.fanxing.allinone.common.base.Logger;

import java.lang.ref.WeakReference;

public class SplashHandler2 implements SplashHandler {
    private Handler mainHandler = null;
    private Handler workHandler = null;
    HandlerThread thread = null;
    /**
     * Weak so the handlers do not keep the callback alive. With a null or cleared callback,
     * handleMessage returns false.
     */
    private WeakReference<Handler.Callback> callbackRef;


    public SplashHandler2(Handler.Callback callback) {
        long start = System.currentTimeMillis();
        callbackRef = new WeakReference<>(callback);
        Handler.Callback handlerCallback = new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (callbackRef != null) {
                    Handler.Callback callback = callbackRef.get();
                    if (callback != null) {
                        return callback.handleMessage(msg);
                    }
                }
                return false;
            }
        };
        mainHandler = new Handler(Looper.getMainLooper(), handlerCallback);
        // Each instance starts a new thread, which keeps running until release().
        thread = new HandlerThread("SplashHandlerThread");
        thread.start();
        workHandler = new Handler(thread.getLooper(), handlerCallback);

        Logger.debug("SplashHandler", "SplashHandler :" + (System.currentTimeMillis() - start));
    }


    public void release() {
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
        }

        if (thread != null && thread.isAlive()) {
            // quitSafely lets messages already due finish and drops delayed ones; the
            // removeCallbacksAndMessages call below also clears the worker queue.
            thread.quitSafely();
        }
        if (workHandler != null) {
            workHandler.removeCallbacksAndMessages(null);
        }

        if (callbackRef != null) {
            callbackRef.clear();
            callbackRef = null;
        }
    }

    public void post(Runnable runnable) {
        if (mainHandler != null) {
            mainHandler.post(runnable);
        }
    }


    public void postDelayed(Runnable runnable, long delayTime) {
        if (mainHandler != null) {
            mainHandler.postDelayed(runnable, delayTime);
        }
    }

    @Override
    public void postWorkerDelayed(Runnable runnable, long delayTime) {
        if (workHandler != null) {
            workHandler.postDelayed(runnable, delayTime);
        }
    }


    /**
     * Removes the runnable from both queues, so it is cancelled whichever handler it was posted
     * to.
     */
    public void removeCallbacks(Runnable runnable) {
        if (mainHandler != null) {
            mainHandler.removeCallbacks(runnable);
        }

        if (workHandler != null) {
            workHandler.removeCallbacks(runnable);
        }
    }
}
