// Stand-in for the Glide WebP integration (com.bumptech.glide.integration.webp, not served by any
// registry): no WebP decoder is registered, so Glide hands out no WebpDrawable; the class keeps a
// still frame and its animation state.
package com.bumptech.glide.integration.webp.decoder;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.support.graphics.drawable.Animatable2Compat;

import java.util.ArrayList;
import java.util.List;

/**
 * A WebP image: it draws its current frame and keeps its loop count, running state and animation
 * callbacks.
 */
public class WebpDrawable extends Drawable implements Animatable2Compat {

    static final class WebpState {
        final WebpFrameLoader frameLoader;

        WebpState(WebpFrameLoader frameLoader) {
            this.frameLoader = frameLoader;
        }
    }

    private final WebpState state;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final List<AnimationCallback> callbacks = new ArrayList<>();
    private int loopCount = -1;
    private boolean running;

    public WebpDrawable(Bitmap frame) {
        state = new WebpState(new WebpFrameLoader(frame));
    }

    public Bitmap getFirstFrame() {
        return state.frameLoader.getCurrentFrame();
    }

    public void setLoopCount(int loopCount) {
        this.loopCount = loopCount;
    }

    @Override
    public void draw(Canvas canvas) {
        Bitmap frame = state.frameLoader.getCurrentFrame();
        if (frame != null) {
            canvas.drawBitmap(frame, null, getBounds(), paint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void start() {
        running = true;
    }

    @Override
    public void stop() {
        running = false;
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public void registerAnimationCallback(AnimationCallback callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    @Override
    public boolean unregisterAnimationCallback(AnimationCallback callback) {
        return callbacks.remove(callback);
    }

    @Override
    public void clearAnimationCallbacks() {
        callbacks.clear();
    }
}
