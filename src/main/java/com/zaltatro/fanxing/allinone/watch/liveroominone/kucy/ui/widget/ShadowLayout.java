package com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A frame that draws a soft shadow under its content: a rounded rectangle of its size, inset by
 * the shadow's radius, with a blurred dark shadow around it.
 */
public class ShadowLayout extends FrameLayout {
    private final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF shadowRect = new RectF();
    private final float radius;

    public ShadowLayout(Context context) {
        this(context, null);
    }

    public ShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = 6 * context.getResources().getDisplayMetrics().density;
        setWillNotDraw(false);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        shadowPaint.setColor(Color.TRANSPARENT);
        shadowPaint.setShadowLayer(radius, 0, radius / 3, 0x33000000);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        shadowRect.set(radius, radius, getWidth() - radius, getHeight() - radius);
        canvas.drawRoundRect(shadowRect, radius, radius, shadowPaint);
        super.onDraw(canvas);
    }
}
