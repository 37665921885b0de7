/*
 * Draws a countdown ring behind a TextView's text. After start(), a main-looper handler recomputes
 * the arc every 10 ms from the elapsed time and invalidates the view. onDraw paints the arc before
 * the text. The arc starts as a full circle and shrinks clockwise to nothing over duration
 * milliseconds, and the loop keeps posting until stop() removes its message.
 */
package com.zaltatro.fanxing.splash.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;

public class ProgressTextView extends TextView {

    private RectF arcRect;
    private float startAngle = -90;
    private float sweepAngle;
    private float centerX;
    private float progress;
    private int viewWidth;
    private int viewHeight;
    private boolean canDraw;
    private boolean isDrawing;
    private int arcColor = Color.WHITE;
    private int strokeWidth = 4;
    private long startTime;
    private long duration = 3000;//3 seconds
    private TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

    public ProgressTextView(Context context) {
        this(context, null);
    }

    public ProgressTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint(context);
    }

    private void initPaint(Context context) {
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(arcColor);
        strokeWidth = DisplayUtils.dip2px(context, 3.0f);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = getWidth();
        viewHeight = getHeight();
        centerX = viewWidth / 2;

        if (viewWidth > 0 && viewHeight > 0) {
            // Inset by 6 px on every side so the stroke isn't clipped at the edge; drawing stays
            // off until the view has a non-zero size.
            arcRect = new RectF(6.0f, 6.0f, viewWidth - 6.0f, viewHeight - 6.0f);
            canDraw = true;
        } else {
            canDraw = false;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (canDraw) {
            // Guards against drawing re-entering itself while an arc is being painted.
            if (isDrawing) return;
            isDrawing = true;
            drawArc(canvas);
            isDrawing = false;
        }
        // The text is drawn after the arc, so it sits on top of it.
        super.onDraw(canvas);
    }

    private void drawArc(Canvas canvas) {
        canvas.drawArc(arcRect, startAngle, sweepAngle, false, paint);
    }

    private void updateArc() {
        // Fraction of duration elapsed; at 1500 ms of 3000 it is 0.5.
        progress = (float) (System.currentTimeMillis() - startTime) / duration;

        if (progress >= 1) {
            // Past the end the sweep is zero, so nothing is drawn.
            startAngle = 360 * 3 / 4f;
            sweepAngle = 0;
        } else {
            // The arc's end stays fixed at the top: at 0.5, start is 90 and sweep 180, ending at
            // 270, the same point as -90.
            startAngle = -90f + 360 * progress;
            sweepAngle = 360 * (1 - progress);
        }
        invalidate();
    }

    private Handler animHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 8001) {
                updateArc();
                // Reschedules itself, so updates continue in roughly 10 ms steps until stop().
                sendEmptyMessageDelayed(8001, 10);
            }
        }
    };


    public void start() {
        startTime = System.currentTimeMillis();
        progress = 0;
        animHandler.sendEmptyMessage(8001);
    }

    public void stop() {
        progress = 0;
        animHandler.removeMessages(8001);
    }

    public void setDuration(long duration) {
        // Zero is ignored so updateArc never divides by zero.
        if (duration != 0)
            this.duration = duration;
    }
}
