/*
 * Plays a frame animation as a Drawable that schedules itself. start shows the first frame and
 * posts itself for after that frame's duration. Each run steps to the next frame, invalidates and
 * reschedules, until the last frame ends a non-looping run or stop unschedules it. draw asks the
 * current frame for its bitmap only when drawing and stretches it over the bounds.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.widget.anim;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

/**
 * 逐帧动画：每一帧在绘制时才向 {@link Frame} 取位图，拉伸到 Drawable 的边界上。
 */
public class FrameAnimDrawable extends Drawable implements Animatable, Runnable {

    /** 一帧：位图可为 null（该帧不画），时长小于 0 时用 {@link #setFrameDuration(int)} 的值 */
    public interface Frame {
        Bitmap getBitmap();

        int getDuration();
    }

    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private Frame[] frames;
    private int frameDuration = 100;
    private boolean loop;
    private boolean running;
    private int index;

    public void setFrameDuration(int frameDuration) {
        this.frameDuration = frameDuration;
    }

    public void setFrames(Frame[] frames) {
        this.frames = frames;
        // New frames always start from the first one; a running animation goes on with them.
        index = 0;
        invalidateSelf();
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    @Override
    public void start() {
        // A second start while running is ignored, so only one step stays scheduled.
        if (running || frames == null || frames.length == 0) {
            return;
        }
        running = true;
        index = 0;
        invalidateSelf();
        scheduleSelf(this, SystemClock.uptimeMillis() + durationOf(index));
    }

    @Override
    public void stop() {
        running = false;
        // The index is kept, so the current frame stays on screen; a later start begins again at
        // frame 0.
        unscheduleSelf(this);
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public void run() {
        if (!running || frames == null || frames.length == 0) {
            return;
        }
        // With three frames, after index 2 a non-looping run stops on the last frame, while a
        // looping one wraps to 0 through the modulo.
        if (index + 1 >= frames.length && !loop) {
            running = false;
            return;
        }
        index = (index + 1) % frames.length;
        invalidateSelf();
        scheduleSelf(this, SystemClock.uptimeMillis() + durationOf(index));
    }

    private int durationOf(int i) {
        int duration = frames[i].getDuration();
        // A negative duration falls back to frameDuration, 100 ms unless set; zero is kept and
        // schedules the next step at once.
        return duration < 0 ? frameDuration : duration;
    }

    @Override
    public void draw(Canvas canvas) {
        if (frames == null || frames.length == 0) {
            return;
        }
        // A null or recycled bitmap draws nothing for this frame.
        Bitmap bitmap = frames[index % frames.length].getBitmap();
        if (bitmap != null && !bitmap.isRecycled()) {
            Rect bounds = getBounds();
            canvas.drawBitmap(bitmap, null, bounds, paint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
