package com.zaltatro.fanxing.allinone.watch.visibility;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

/**
 * Plays the preview of a list: after a visibility pass, the animated cover of the first completely
 * visible item runs and every other cover is stopped. The list tells where it is through the
 * abstract methods; {@link #schedule(boolean, long)} cancels the pending pass and the running
 * preview, and with run set starts a new pass after the delay.
 */
public abstract class VisibilityHelper {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int itemCount;
    private Animatable playing;

    private final Runnable pass = new Runnable() {
        @Override
        public void run() {
            runPass();
        }
    };

    /** True while the list is hidden: no pass runs then. */
    public abstract boolean isSuspended();

    public abstract RecyclerView getRecyclerView();

    public abstract int getFirstCompletelyVisiblePosition();

    public abstract int getLastCompletelyVisiblePosition();

    /** The holder's cover; an animated one ({@link Animatable}) is a preview that can play. */
    public abstract Drawable getCoverDrawable(RecyclerView.ViewHolder holder);

    /** The holder's index in the data, or -1 for a header or footer. */
    public abstract int getItemIndex(RecyclerView.ViewHolder holder);

    public static int min(int[] values) {
        int min = values[0];
        for (int value : values) {
            if (value < min) {
                min = value;
            }
        }
        return min;
    }

    public static int max(int[] values) {
        int max = values[0];
        for (int value : values) {
            if (value > max) {
                max = value;
            }
        }
        return max;
    }

    /** The number of positions the list shows, headers included. */
    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    public void schedule(boolean run, long delayMillis) {
        handler.removeCallbacks(pass);
        stop();
        if (run) {
            handler.postDelayed(pass, delayMillis);
        }
    }

    private void stop() {
        if (playing != null) {
            playing.stop();
            playing = null;
        }
    }

    private void runPass() {
        RecyclerView recyclerView = getRecyclerView();
        if (isSuspended() || recyclerView == null) {
            return;
        }
        int first = getFirstCompletelyVisiblePosition();
        int last = getLastCompletelyVisiblePosition();
        if (first < 0 || last < first) {
            return;
        }
        Animatable chosen = null;
        for (int position = first; position <= last; position++) {
            if (itemCount > 0 && position >= itemCount) {
                break;
            }
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
            if (holder == null || getItemIndex(holder) < 0) {
                continue;
            }
            Drawable cover = getCoverDrawable(holder);
            if (cover instanceof Animatable) {
                Animatable animatable = (Animatable) cover;
                if (chosen == null) {
                    chosen = animatable;
                } else if (animatable.isRunning()) {
                    animatable.stop();
                }
            }
        }
        if (chosen != null) {
            chosen.start();
            playing = chosen;
        }
    }
}
