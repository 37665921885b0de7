/*
 * Draws a rolling line of the latest pitches across the view's width, at most 60 at a time. Each
 * pitch is clamped to 0..100 and plotted with 100 at the top. addPitch appends a value and shifts
 * out the oldest once the buffer is full. clear only resets the count.
 */
package com.zaltatro.fanxing.allinone.watch.liveroom.widget.pitch;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The real pitch line of the song sung now: the last pitches, oldest at the left, each as high as
 * its pitch (0-100) goes.
 */
public class PitchView extends View {

    private static final int MAX_POINTS = 60;

    /**
     * Slots 0..count-1 hold the points, oldest first.
     */
    private final int[] pitches = new int[MAX_POINTS];
    private int count;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#FF6699"));
        paint.setStrokeWidth(3f);
    }

    public void addPitch(int pitch) {
        if (count == MAX_POINTS) {
            // When the buffer is full, every value moves one slot left and the oldest is dropped,
            // so the new value goes into the last slot.
            System.arraycopy(pitches, 1, pitches, 0, MAX_POINTS - 1);
            count--;
        }
        // Clamped, so 130 is stored as 100 and -5 as 0.
        pitches[count++] = Math.max(0, Math.min(100, pitch));
        invalidate();
    }

    public void clear() {
        count = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The width is always split into 60 steps, so a short history covers only the left part of
        // the view.
        float step = getWidth() / (float) MAX_POINTS;
        int height = getHeight();
        // Draws count-1 segments joining neighbours. With fewer than two points nothing is drawn.
        for (int i = 1; i < count; i++) {
            // Pitch 0 maps to the bottom edge and 100 to the top. On a 200 px tall view, 25 lands
            // at y 150.
            canvas.drawLine((i - 1) * step, height - height * pitches[i - 1] / 100f,
                    i * step, height - height * pitches[i] / 100f, paint);
        }
    }
}
