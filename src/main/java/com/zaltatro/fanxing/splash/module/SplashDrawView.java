/*
 * Keeps the splash layers in one list sorted by z and draws each visible one in that order. Layers
 * come in through addLayer and leave through removeOverlay, or all at once through release. Every
 * change to the list is made under its lock, because onDraw copies the list and findLayerAt reads
 * it. On ACTION_UP the tapped layer is stored before the normal click handling runs, so the click
 * listener reads the layer of that tap.
 */
package com.zaltatro.fanxing.splash.module;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.zaltatro.fanxing.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws the splash layers in one view, lowest z first, and hosts them. A tap is handed to the
 * click listener with the topmost visible layer under the finger as the view's fa_item_tag
 * (null when no layer was hit).
 */
public class SplashDrawView extends View implements SplashHost {

    /**
     * Pairs a layer with its z; both fields are final, so a copied entry can be read without the
     * lock.
     */
    private static class Entry {
        final SplashOverlay overlay;
        final int z;

        Entry(SplashOverlay overlay, int z) {
            this.overlay = overlay;
            this.z = z;
        }
    }

    /**
     * Kept in ascending z order by addLayer and guarded by its own monitor.
     */
    private final List<Entry> layers = new ArrayList<>();
    private SplashHandler handler;

    public SplashDrawView(Context context) {
        super(context);
        setClickable(true);
    }

    public void setHandler(SplashHandler handler) {
        this.handler = handler;
    }

    /**
     * Adds a layer above those with a lower or equal z.
     */
    public void addLayer(SplashOverlay overlay, int z) {
        synchronized (layers) {
            int i = 0;
            // Passes every entry with z <= the new one, so the newest of equal z draws on top;
            // e.g. z list 0,1,1,3 plus a new 1 stops at i = 3, giving 0,1,1,1,3.
            while (i < layers.size() && layers.get(i).z <= z) {
                i++;
            }
            layers.add(i, new Entry(overlay, z));
        }
    }

    public void invalidateLayers() {
        refresh();
    }

    public void release() {
        synchronized (layers) {
            layers.clear();
        }
        // From here on getSplashHandler returns null to any layer that asks.
        handler = null;
    }

    @Override
    public int getHostWidth() {
        int width = getWidth();
        // Before layout getWidth() is 0, so the screen width is used until the view has a size.
        return width > 0 ? width : getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    public int getHostHeight() {
        int height = getHeight();
        return height > 0 ? height : getResources().getDisplayMetrics().heightPixels;
    }

    @Override
    public int getCanvasWidth() {
        return getHostWidth();
    }

    @Override
    public int getCanvasHeight() {
        return getHostHeight();
    }

    @Override
    public SplashHandler getSplashHandler() {
        return handler;
    }

    @Override
    public void removeOverlay(SplashOverlay overlay) {
        synchronized (layers) {
            // Walks backwards so a removal does not shift entries still to be checked; every entry
            // holding this overlay goes, not only the first.
            for (int i = layers.size() - 1; i >= 0; i--) {
                if (layers.get(i).overlay == overlay) {
                    layers.remove(i);
                }
            }
        }
        refresh();
    }

    @Override
    public void refresh() {
        // Asks for a redraw on the next animation frame; it may be called off the main thread.
        postInvalidateOnAnimation();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        List<Entry> snapshot;
        synchronized (layers) {
            // Draws from a copy so the lock is not held while layers draw, and adds or removes
            // meanwhile cannot disturb the loop.
            snapshot = new ArrayList<>(layers);
        }
        for (Entry entry : snapshot) {
            if (entry.overlay.isVisible()) {
                entry.overlay.draw(canvas);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            // Set before super.onTouchEvent handles the click for this up event; a miss stores
            // null, replacing the previous tap's layer.
            setTag(R.id.fa_item_tag, findLayerAt((int) event.getX(), (int) event.getY()));
        }
        return super.onTouchEvent(event);
    }

    private SplashOverlay findLayerAt(int x, int y) {
        synchronized (layers) {
            // Goes from the highest z down so the topmost hit wins; invisible layers and the three
            // listed types are never returned, even over the point.
            for (int i = layers.size() - 1; i >= 0; i--) {
                SplashOverlay overlay = layers.get(i).overlay;
                if (!overlay.isVisible() || overlay instanceof SplashBitmapView
                        || overlay instanceof SplashLogoLayer || overlay instanceof SplashImageInfo) {
                    continue;
                }
                Rect bounds = overlay.getBounds();
                if (bounds != null && bounds.contains(x, y)) {
                    return overlay;
                }
            }
        }
        return null;
    }
}
