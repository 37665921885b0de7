/*
 * Runs a supplier on the shared AsyncTask thread pool and hands its value back on the main thread,
 * calling onEmpty for null and onResult otherwise. load always runs the supplier, while
 * loadIfValid first asks a Validator on the worker thread.
 */
package com.zaltatro.fanxing.shortvideo.async;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class AsyncLoader {
    /**
     * Bound to the main looper, so each posted delivery runs on the UI thread whichever pool
     * thread produced the result.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    public static <T> void load(final DataSupplier<T> supplier, final ResultCallback<T> callback) {
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                // supply() runs on a pool thread, so it may block; if it throws, the task ends
                // there and no callback is posted.
                final T result = supplier.supply();

                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result == null) {
                            callback.onEmpty();
                        } else {
                            callback.onResult(result);
                        }
                    }
                });
            }
        });
    }

    public static <T> void loadIfValid(final Validator validator, final DataSupplier<T> supplier, final ResultCallback<T> callback) {
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                // A null validator, or one returning false, skips the supplier and posts nothing,
                // so the callback never hears back.
                if (validator != null && validator.isValid()) {
                    final T result = supplier.supply();

                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (result == null) {
                                callback.onEmpty();
                            } else {
                                callback.onResult(result);
                            }
                        }
                    });
                }
            }
        });
    }
}
