package com.zaltatro.fanxing.allinone.watch.redloading;

import android.os.Handler;
import android.os.Looper;

/**
 * Watches one pull-to-refresh loading of a page: when a loading runs longer than
 * {@link #SLOW_LOADING_MS}, the loading view is told to turn its colour ({@link Callback}), so that a
 * slow load shows. The mode, page class and type say which loading of which page it is.
 */
public class RedLoadingHelper {

    /** A loading still running after this long counts as slow. */
    static final long SLOW_LOADING_MS = 3000;

    public interface Callback {
        void startColorAnimation();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Class<?> pageClass;
    private final int type;
    private int mode;
    private Callback callback;
    private boolean running;

    private final Runnable slowTask = new Runnable() {
        @Override
        public void run() {
            if (running && callback != null) {
                callback.startColorAnimation();
            }
        }
    };

    public RedLoadingHelper(int mode, Class<?> pageClass, int type, Callback callback) {
        this.mode = mode;
        this.pageClass = pageClass;
        this.type = type;
        this.callback = callback;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /** A loading begins; a second start restarts the wait. */
    public void start() {
        running = true;
        handler.removeCallbacks(slowTask);
        handler.postDelayed(slowTask, SLOW_LOADING_MS);
    }

    /** The loading ended: a load that ends in time never turns. */
    public void stop() {
        running = false;
        handler.removeCallbacks(slowTask);
    }

    /** The view is gone: stops watching and drops the callback. */
    public void release() {
        stop();
        callback = null;
    }
}
