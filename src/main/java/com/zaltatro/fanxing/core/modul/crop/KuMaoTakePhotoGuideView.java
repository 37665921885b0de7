package com.zaltatro.fanxing.core.modul.crop;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The frame that guides where the cover photo's subject goes: a centred square, four fifths of the
 * view's width, outlined over the camera preview.
 */
public class KuMaoTakePhotoGuideView extends View {
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public KuMaoTakePhotoGuideView(Context context) {
        this(context, null);
    }

    public KuMaoTakePhotoGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(getResources().getDisplayMetrics().density * 2);
    }

    /** The frame in this view's coordinates, or null before the view is laid out. */
    public RectF getGuideRect() {
        int width = getWidth();
        int height = getHeight();
        if (width <= 0 || height <= 0) {
            return null;
        }
        float side = Math.min(width * 0.8f, height);
        float left = (width - side) / 2f;
        float top = (height - side) / 2f;
        return new RectF(left, top, left + side, top + side);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        RectF rect = getGuideRect();
        if (rect != null) {
            canvas.drawRect(rect, framePaint);
        }
    }
}
