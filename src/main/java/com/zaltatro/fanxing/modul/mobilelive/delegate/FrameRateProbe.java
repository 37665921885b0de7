/*
 * Measures upload throughput by sending a fixed-size buffer from worker threads and reports the
 * rate through ProbeCallback on the thread that created the probe. start launches threadCount
 * workers on the shared thread pool. Each worker uploads (2048 / threadCount) KB up to maxAttempts
 * times and adds that size to a shared counter when no error has been flagged. The workers share
 * volatile error and stop flags. finishRunnable is posted when the last worker finishes or when
 * any worker ends with an error or a stop, and asyncRunning lets only the first post report
 * onComplete, onCancel or onRate.
 */
package com.zaltatro.fanxing.modul.mobilelive.delegate;

import android.app.Activity;
import android.os.Handler;
import android.view.View;

import com.zaltatro.fanxing.allinone.common.base.BaseActivityPresenter;
import com.zaltatro.fanxing.allinone.provider.thread.ThreadPoolProvider;
import com.zaltatro.fanxing.allinone.watch.upload.callback.UploadCallback;
import com.zaltatro.fanxing.allinone.watch.upload.entity.SingleFileUploadResult;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.modul.mobilelive.upload.FileUploader;

import java.util.concurrent.atomic.AtomicInteger;

public class FrameRateProbe extends BaseActivityPresenter {

    private ProbeCallback callback;

    /**
     * Kilobytes counted as uploaded across all workers.
     */
    private AtomicInteger frameBytes = new AtomicInteger();

    /**
     * Set by start and cleared by the first finishRunnable that runs, so start rejects overlapping
     * runs and each run reports at most once.
     */
    private boolean asyncRunning = false;

    /**
     * Workers still running; the one that brings the count to zero records endTime.
     */
    private AtomicInteger pendingThreads = new AtomicInteger();
    private volatile long startTime;
    private volatile long endTime;
    private volatile boolean hasError = false;
    private volatile boolean stopped = false;

    /**
     * Bound to the Looper of the thread that constructs the probe, so every callback runs on that
     * thread.
     */
    private Handler handler = new Handler();
    private int cpuCount = Runtime.getRuntime().availableProcessors();
    private int threadCount = 1;

    public FrameRateProbe(Activity delegate, ProbeCallback callback) {
        super(delegate);
        this.callback = callback;
    }

    public void stop() {
        stopped = true;
    }

    @Override
    public void bindView(View root) {

    }

    @Override
    public void onRelease() {
        super.onRelease();
        stopped = true;
    }

    /**
     * Returns false while a run is active. Otherwise it resets the flags and counters, sets both
     * timestamps to now, starts the workers and then calls onStart.
     */
    public boolean start() {
        if (asyncRunning) {
            return false;
        }
        stopped = false;
        hasError = false;
        frameBytes.set(0);
        asyncRunning = true;
        startTime = System.currentTimeMillis();
        endTime = startTime;
        pendingThreads.set(threadCount);
        for (int i = 0; i < threadCount; i++) {
            ThreadPoolProvider.getInstance().execute(new UploadWorker(i));
        }
        if (callback != null) {
            callback.onStart();
        }
        return true;
    }

    private class UploadWorker implements Runnable {
        private int maxAttempts = 1;
        private int index;

        public UploadWorker(int index) {
            this.index = index;
        }

        @Override
        public void run() {
            try {
                String path = UserSession.getUploadPathPrefix() + "_" + index + ".yuv";
                // With threadCount 1, each worker sends 2048 * 1024 bytes; more threads split the
                // same total.
                int size = (2048 / threadCount) * 1024;
                byte[] yuv = new byte[size];
                long uploadStart = System.currentTimeMillis();
                FileUploader uploador = new FileUploader();
                // The stop and error flags are checked only between attempts, so stop does not cut
                // an upload short.
                for (int i = 0; i < maxAttempts; i++) {
                    if (stopped || hasError) break;
                    uploador.upload("yuv", path, 20 * 1000L, yuv, new UploadCallback() {
                        @Override
                        public void onFail(int code, String message, String errorType) {
                            hasError = true;
                        }

                        @Override
                        public void onNetworkError() {
                            hasError = true;
                        }

                        @Override
                        public void onSuccess(SingleFileUploadResult t) {

                        }
                    });
                    // Measured from before the first attempt; over 20 s counts as an error even if
                    // the upload itself reported success.
                    long cost = System.currentTimeMillis() - uploadStart;
                    if (cost > 20 * 1000L) {
                        hasError = true;
                        break;
                    }
                    if (!hasError) {
                        frameBytes.addAndGet(size / 1024);
                    }

                }
            } catch (Exception e) {
                hasError = true;
            } finally {
                // The last worker posts the normal finish with endTime set. An earlier worker that
                // failed or saw a stop also posts, so errors are reported without waiting for the
                // others.
                if (pendingThreads.decrementAndGet() == 0 && !stopped) {
                    endTime = System.currentTimeMillis();
                    handler.post(finishRunnable);
                } else if (hasError || stopped) {
                    handler.post(finishRunnable);
                }
            }

        }
    }

    /**
     * Errors take precedence over a stop and are reported as onComplete. Otherwise the rate is KB
     * per second, computed with integer division before the float conversion: 2048 KB in 4000 ms
     * gives 2048000 / 4000 = 512.
     */
    private Runnable finishRunnable = new Runnable() {
        @Override
        public void run() {
            if (asyncRunning) {
                if (hasError) {
                    if (callback != null) {
                        callback.onComplete();
                    }
                } else {
                    if (stopped) {
                        if (callback != null) {
                            callback.onCancel();
                        }
                    } else {
                        float rate = (frameBytes.get() * 1000) / (endTime - startTime);
                        if (callback != null) {
                            callback.onRate(rate);
                        }
                    }

                }
                asyncRunning = false;
            }
        }
    };

    public interface ProbeCallback {

        void onStart();

        void onRate(float rate);

        void onComplete();

        void onCancel();
    }
}
