package com.zaltatro.fanxing.shortvideo.player.helper;

import android.os.Handler;
import android.os.Looper;

/**
 * Watches a page's play position and calls {@link #onTimeReached()} once the video has played
 * for the given time (ms). It runs only while its page is selected, the video has drawn its first
 * frame and the page is not paused; a page that is left starts over.
 */
public abstract class PlayProgressTimer {
    private static final long CHECK_INTERVAL = 200L;

    private final int duration;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean selected = true;
    private boolean rendered;
    private boolean paused;
    private boolean reached;
    private final Runnable check = new Runnable() {
        @Override
        public void run() {
            if (!isRunning()) {
                return;
            }
            if (getPlayPosition() >= duration) {
                reached = true;
                onTimeReached();
                return;
            }
            handler.postDelayed(this, CHECK_INTERVAL);
        }
    };

    public PlayProgressTimer(int duration) {
        this.duration = duration;
    }

    /** The time has been played. */
    public abstract void onTimeReached();

    /** The page's present play position (ms). */
    public abstract long getPlayPosition();

    public void onRendered(int renderTime) {
        rendered = true;
        schedule();
    }

    public void resume() {
        paused = false;
        schedule();
    }

    public void pause() {
        paused = true;
        handler.removeCallbacks(check);
    }

    public void onPageSelected(boolean selected) {
        this.selected = selected;
        if (!selected) {
            rendered = false;
            reached = false;
        }
        schedule();
    }

    public void release(boolean visible) {
        selected = false;
        handler.removeCallbacks(check);
    }

    private boolean isRunning() {
        return selected && rendered && !paused && !reached;
    }

    private void schedule() {
        handler.removeCallbacks(check);
        if (isRunning()) {
            handler.postDelayed(check, CHECK_INTERVAL);
        }
    }
}
