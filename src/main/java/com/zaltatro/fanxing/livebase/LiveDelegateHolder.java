/*
 * Holds one LiveAppDelegate for the process. Only the first inject call is stored, and
 * getDelegate, or getInstance which forwards to it, throws IllegalStateException until then.
 */
package com.zaltatro.fanxing.livebase;

import java.util.concurrent.atomic.AtomicBoolean;

public class LiveDelegateHolder {
    private static LiveAppDelegate delegate;
    private static AtomicBoolean injected = new AtomicBoolean(false);

    public static synchronized void inject(LiveAppDelegate app) {
        // The flag flips even when app is null, so a null first inject makes getDelegate return
        // null and blocks every later inject.
        if (injected.compareAndSet(false, true)) {
            LiveDelegateHolder.delegate = app;
        }
    }

    public static synchronized LiveAppDelegate getDelegate() {
        if (!LiveDelegateHolder.injected.get()) {
            throw new IllegalStateException("LiveApplicationDelegate get() should be invoked after injectApplication");
        }
        return LiveDelegateHolder.delegate;
    }

    public static LiveAppDelegate getInstance() {
        return getDelegate();
    }
}
