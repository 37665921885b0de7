/*
 * Keeps at most one delayed action per key on a dedicated background HandlerThread. The pending
 * map, guarded by its own lock, records which Runnable is current for each key. schedule replaces
 * and unposts an older action, and cancel removes and unposts one. A Runnable that fires runs its
 * action only if it is still the current map entry.
 */
package com.zaltatro.common.download;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.HashMap;
import java.util.Map;

/**
 * Runs a task's timeout action after a delay unless it is cancelled first; one action a key, a new
 * one replaces the earlier.
 */
public class TimeoutScheduler {
    /**
     * volatile makes the double-checked lazy initialisation publish a fully constructed instance.
     */
    private static volatile TimeoutScheduler instance;

    private final Handler handler;
    private final Map<String, Runnable> pending = new HashMap<>();

    private TimeoutScheduler() {
        // The thread is started once and never quit in this class, so every action runs on it.
        HandlerThread thread = new HandlerThread("download-timeout");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public static TimeoutScheduler getInstance() {
        if (instance == null) {
            synchronized (TimeoutScheduler.class) {
                if (instance == null) {
                    instance = new TimeoutScheduler();
                }
            }
        }
        return instance;
    }

    public void schedule(final String key, final Runnable action, long delayMillis) {
        Runnable run = new Runnable() {
            @Override
            public void run() {
                synchronized (pending) {
                    // Covers a run that was already taken off the queue when removeCallbacks was
                    // called. If a newer schedule or a cancel changed the entry, this stale run
                    // does nothing.
                    if (pending.get(key) != this) {
                        return;
                    }
                    pending.remove(key);
                }
                // The action runs after the lock is released, so a slow action does not block
                // schedule or cancel on other threads.
                action.run();
            }
        };
        synchronized (pending) {
            Runnable old = pending.put(key, run);
            if (old != null) {
                handler.removeCallbacks(old);
            }
        }
        // Posted after the lock is released; the delay counts from this call.
        handler.postDelayed(run, delayMillis);
    }

    public void cancel(String key) {
        Runnable old;
        synchronized (pending) {
            old = pending.remove(key);
        }
        if (old != null) {
            handler.removeCallbacks(old);
        }
    }
}
