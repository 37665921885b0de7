package com.zaltatro.fanxing.splash.module;

/**
 * Runs the splash page's work: on the main thread, or delayed on a worker thread.
 */
public interface SplashHandler {
    void post(Runnable runnable);

    void postDelayed(Runnable runnable, long delayTime);

    void postWorkerDelayed(Runnable runnable, long delayTime);

    void removeCallbacks(Runnable runnable);

    void release();

    /**
     * Runs the runnable on the main thread after the delay; the layers use it for their frames.
     */
    default void schedule(Runnable runnable, long delayTime) {
        postDelayed(runnable, delayTime);
    }
}
