/*
 * Runs a supplier on the AsyncTask shared thread pool and hands its value to a callback on the
 * main thread, calling onEmpty for a null result and onResult otherwise.
 */
package com.zaltatro.fanxing.allinone.base.fasense.core.async;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class AsyncLoader {
    private static Handler mainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

        }
    };

    public static <T> void load(Supplier<T> supplier, Callback<T> callback) {
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                // An exception from the supplier ends this pool task before anything is posted, so
                // neither callback method runs.
                final T result = supplier.get();

                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result == null) {
                            callback.onEmpty();
                        }else {
                            callback.onResult(result);
                        }
                    }
                });

            }
        });
    }
}
