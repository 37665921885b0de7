package com.zaltatro.fanxing.hook;

import android.app.Activity;

/**
 * Plain stand-in for the native-memory leak detector, which hooks the allocations of the app's
 * native libraries on a device. Without its native library it is not available: start() does not
 * start it, and it reports no leaks.
 */
public class NativeMemoryDetector {
    private static final NativeMemoryDetector INSTANCE = new NativeMemoryDetector();

    private boolean started;
    private boolean stopped;

    public static NativeMemoryDetector getInstance() {
        return INSTANCE;
    }

    public boolean isAvailable() {
        return false;
    }

    public synchronized void start(Activity activity, boolean b1, boolean b2, boolean b3) {
        if (!isAvailable()) {
            return;
        }
        started = true;
        stopped = false;
    }

    public boolean isStarted() {
        return started;
    }

    public boolean isStopped() {
        return stopped;
    }

    public String getLeakMemoryInfo() {
        return "";
    }
}
