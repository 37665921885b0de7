/*
 * Draws an image with a circular stroke around it, whose width, color and visibility come from
 * layout attributes, defaulting to 2, opaque white and shown.
 */
package com.zaltatro.fanxing.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.zaltatro.fanxing.R;

/**
 * 描边ImageView
 *
 */
public class FrameImageView extends ImageView {

    private Paint paint;


    private int strokeColor;

    private int strokeWidth;

    private boolean showBorder;

    public FrameImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FrameImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FrameImageView);
        // Read as a plain int and used as pixels, with no dp conversion.
        strokeWidth = typedArray.getInt(1, 2);
        strokeColor = typedArray.getColor(0, 0xFFFFFFFF);
        showBorder = typedArray.getBoolean(2, true);
        typedArray.recycle();

        paint = new Paint();
        paint.setAntiAlias(true);//抗锯齿
        paint.setColor(strokeColor);
        paint.setStyle(Paint.Style.STROKE);//空心
        paint.setStrokeWidth(strokeWidth);//线宽
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (showBorder) {
            float radius = getWidth() / 2.0f;
            // The center x and the radius both come from the width, so the circle fits a square
            // view; pulling the radius in by half the stroke keeps the stroke inside: width 100
            // and stroke 2 give center x 50 and radius 49, with the stroke spanning 48 to 50.
            canvas.drawCircle(radius, getHeight() / 2.0f, radius - strokeWidth / 2.0F, paint);
        }

    }
}
