package com.zaltatro.fanxing.allinone.base.util;

import android.graphics.PixelFormat;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * Ties a renderer to a SurfaceView: tells its callback when the view's surface is created,
 * resized and destroyed, and whether a surface is there to draw into.
 */
public class UiHelper {

    /**
     * Whether a renderer's GL context is checked for errors when the surface comes.
     */
    public enum ContextErrorPolicy {
        CHECK,
        DONT_CHECK
    }

    public interface RendererCallback {
        void onSurfaceCreated(Surface surface);

        void onSurfaceDestroyed();

        void onSurfaceResized(int width, int height);
    }

    private final ContextErrorPolicy policy;
    private RendererCallback renderCallback;
    private boolean translucent;
    private boolean mediaOverlay;
    private SurfaceView surfaceView;
    private Surface surface;
    private final SurfaceHolder.Callback holderCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            createSurface(holder);
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            if (surface == null) {
                createSurface(holder);
            }
            if (renderCallback != null) {
                renderCallback.onSurfaceResized(width, height);
            }
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            destroySurface();
        }
    };

    public UiHelper(ContextErrorPolicy policy) {
        this.policy = policy;
    }

    public void setRenderCallback(RendererCallback callback) {
        this.renderCallback = callback;
    }

    /**
     * Whether the surface keeps an alpha channel; takes effect on the next attachTo.
     */
    public void setTranslucent(boolean translucent) {
        this.translucent = translucent;
    }

    /**
     * Whether the surface is drawn over the window's other media surfaces; takes effect on the next
     * attachTo.
     */
    public void setMediaOverlay(boolean overlay) {
        this.mediaOverlay = overlay;
    }

    public void attachTo(SurfaceView view) {
        if (view == surfaceView) {
            return;
        }
        detach();
        surfaceView = view;
        if (view == null) {
            return;
        }
        view.setZOrderMediaOverlay(mediaOverlay);
        SurfaceHolder holder = view.getHolder();
        holder.setFormat(translucent ? PixelFormat.TRANSLUCENT : PixelFormat.OPAQUE);
        holder.addCallback(holderCallback);
        Surface current = holder.getSurface();
        if (current != null && current.isValid()) {
            createSurface(holder);
            android.graphics.Rect frame = holder.getSurfaceFrame();
            if (renderCallback != null && frame != null) {
                renderCallback.onSurfaceResized(frame.width(), frame.height());
            }
        }
    }

    /**
     * Lets go of the view; the callback hears that the surface is gone.
     */
    public void detach() {
        destroySurface();
        if (surfaceView != null) {
            surfaceView.getHolder().removeCallback(holderCallback);
        }
        surfaceView = null;
    }

    public boolean isReadyToRender() {
        return surface != null && surface.isValid();
    }

    private void createSurface(SurfaceHolder holder) {
        surface = holder.getSurface();
        if (renderCallback != null) {
            renderCallback.onSurfaceCreated(surface);
        }
    }

    private void destroySurface() {
        if (surface != null) {
            surface = null;
            if (renderCallback != null) {
                renderCallback.onSurfaceDestroyed();
            }
        }
    }
}
