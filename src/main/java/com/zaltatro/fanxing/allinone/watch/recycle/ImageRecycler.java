package com.zaltatro.fanxing.allinone.watch.recycle;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;

/**
 * Keeps the cover images of a list's visible cells by position and lets go of the others while
 * the list scrolls, so that covers far off screen can be freed. The list tells how to find its
 * visible range and each cell's position and drawable.
 */
public abstract class ImageRecycler {
    /** The covers that the lists hold on to, by list position. */
    private static final SparseArray<Drawable> heldCovers = new SparseArray<>();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean recycleEnabled = true;

    public abstract boolean isHostDestroyed();

    public abstract RecyclerView getRecyclerView();

    public abstract int getFirstVisiblePosition();

    public abstract int getLastVisiblePosition();

    public abstract Drawable getItemDrawable(RecyclerView.ViewHolder holder);

    public abstract int getItemPosition(RecyclerView.ViewHolder holder);

    /** A cover loaded for the cell at position; it is held while the cell is on screen. */
    public static void onCoverLoaded(int position, Drawable drawable) {
        if (drawable != null) {
            synchronized (heldCovers) {
                heldCovers.put(position, drawable);
            }
        }
    }

    /** Lets go of a drawable that a detached cell showed. */
    public static void recycleDrawable(Drawable drawable) {
        if (drawable == null) {
            return;
        }
        synchronized (heldCovers) {
            int index = heldCovers.indexOfValue(drawable);
            if (index >= 0) {
                heldCovers.removeAt(index);
            }
        }
    }

    /** Empties the image of a recycled cell (its view id tells which image) and lets go of its cover. */
    public static void recycleImage(int position, int viewId, ImageView imageView) {
        synchronized (heldCovers) {
            heldCovers.remove(position);
        }
        if (imageView != null && imageView.getId() == viewId) {
            imageView.setImageDrawable(null);
        }
    }

    /** recycleImage under the name the short video list calls it by. */
    public static void recycleView(int position, int viewId, ImageView imageView) {
        recycleImage(position, viewId, imageView);
    }

    /** onCoverLoaded under the name the short video list calls it by. */
    public static void holdDrawable(int position, Drawable drawable) {
        onCoverLoaded(position, drawable);
    }

    /** Recycling is switched on or off after delay ms (at once when delay is 0 or less). */
    public void setRecycleEnabled(final boolean enabled, long delay) {
        handler.removeCallbacksAndMessages(null);
        if (delay <= 0) {
            recycleEnabled = enabled;
            return;
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                recycleEnabled = enabled;
            }
        }, delay);
    }

    /** Holds the covers of the visible cells and lets go of those outside the visible range. */
    public void onScrolling(int itemCount) {
        RecyclerView recyclerView = getRecyclerView();
        if (!recycleEnabled || isHostDestroyed() || recyclerView == null) {
            return;
        }
        int first = getFirstVisiblePosition();
        int last = Math.min(getLastVisiblePosition(), itemCount - 1);
        if (first < 0 || last < first) {
            return;
        }
        synchronized (heldCovers) {
            for (int i = 0; i < recyclerView.getChildCount(); i++) {
                View child = recyclerView.getChildAt(i);
                RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(child);
                int position = getItemPosition(holder);
                if (position >= first && position <= last) {
                    Drawable drawable = getItemDrawable(holder);
                    if (drawable != null) {
                        heldCovers.put(position, drawable);
                    }
                }
            }
            for (int i = heldCovers.size() - 1; i >= 0; i--) {
                int position = heldCovers.keyAt(i);
                if (position < first || position > last) {
                    heldCovers.removeAt(i);
                }
            }
        }
    }
}
