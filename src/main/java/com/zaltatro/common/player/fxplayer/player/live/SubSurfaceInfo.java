package com.zaltatro.common.player.fxplayer.player.live;

import android.view.Surface;
import android.view.View;

/**
 * One sub view that a decoded frame is split into: its surface, its view size, and the part of
 * the frame it shows (x, y, w, h in percent of the frame).
 */
public class SubSurfaceInfo {
    public FXSurface mSurface;
    public int mViewWidth;
    public int mViewHeight;
    public int x;
    public int y;
    public int w;
    public int h;

    public interface IChangeListener {
        void change(int w, int h);
    }

    /**
     * A sub view's surface; the listener hears the view's size changes.
     */
    public static class FXSurface implements View.OnLayoutChangeListener {
        private final View view;
        private final Surface surface;
        private volatile IChangeListener changeListener;

        public FXSurface(View view, Surface surface) {
            this.view = view;
            this.surface = surface;
            if (view != null) {
                view.addOnLayoutChangeListener(this);
            }
        }

        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                   int oldLeft, int oldTop, int oldRight, int oldBottom) {
            IChangeListener listener = changeListener;
            int w = right - left;
            int h = bottom - top;
            if (listener != null && (w != oldRight - oldLeft || h != oldBottom - oldTop)) {
                listener.change(w, h);
            }
        }

        public Surface getSurface() {
            return surface;
        }

        public void setChangeListener(IChangeListener changeListener) {
            this.changeListener = changeListener;
            if (changeListener == null && view != null) {
                view.removeOnLayoutChangeListener(this);
            }
        }
    }
}
