/*
 * Measures frame pacing on the main thread. prepare, start and stop post their work to the main
 * looper, so they may be called from another thread and are queued in call order. prepare must run
 * before start, because start does nothing while no Choreographer is held. While running, each
 * doFrame compares its frame time with the previous one, tells each listener the interval and
 * dropped frames, and posts itself again for the next frame.
 */
package com.zaltatro.fanxing.modul.mainframe.bi.jank;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Choreographer;

import com.zaltatro.fanxing.modul.mainframe.bi.jank.listener.FrameListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Watches the main thread's frames (Choreographer) between start and stop, and hands each frame's
 * start, end and dropped-frame count to the listeners under the page's id.
 */
public class ApmMonitor implements Choreographer.FrameCallback {
    /**
     * One frame period at 60 Hz, in nanoseconds.
     */
    private static final long FRAME_NANOS = 16_666_667L;

    private final int targetId;
    private final List<FrameListener> listeners;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Choreographer choreographer;
    private long lastFrameNanos;
    private boolean running;

    public ApmMonitor(Context context, int targetId, List<FrameListener> listeners) {
        this.targetId = targetId;
        // The listeners are copied, so later changes to the caller's list do not reach this
        // monitor.
        this.listeners = new ArrayList<>(listeners);
    }

    /** Takes the main thread's Choreographer. */
    public void prepare() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                choreographer = Choreographer.getInstance();
            }
        });
    }

    public void start() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (running || choreographer == null) {
                    return;
                }
                running = true;
                // The reset makes the first frame after a start only record its time, so no gap
                // spans the stopped period.
                lastFrameNanos = 0;
                choreographer.postFrameCallback(ApmMonitor.this);
            }
        });
    }

    @Override
    public void doFrame(long frameTimeNanos) {
        if (!running) {
            return;
        }
        if (lastFrameNanos > 0) {
            // Whole frame periods in the gap, minus the one expected. For a 34 ms gap, 34,000,000
            // / 16,666,667 = 2, so 1 frame was dropped. A gap shorter than one period gives -1,
            // clamped to 0.
            int dropped = (int) Math.max(0, (frameTimeNanos - lastFrameNanos) / FRAME_NANOS - 1);
            for (FrameListener listener : listeners) {
                listener.onFrame(targetId, lastFrameNanos, frameTimeNanos, dropped);
            }
        }
        lastFrameNanos = frameTimeNanos;
        // A frame callback runs only once, so posting it again keeps the watch going until stop.
        choreographer.postFrameCallback(this);
    }

    public void stop() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Clearing running as well as removing the callback makes a frame that is already
                // queued return early.
                running = false;
                if (choreographer != null) {
                    choreographer.removeFrameCallback(ApmMonitor.this);
                }
            }
        });
    }

    public void release() {
        stop();
        // The listeners are cleared at once, while the stop itself runs later on the main thread.
        listeners.clear();
    }
}
