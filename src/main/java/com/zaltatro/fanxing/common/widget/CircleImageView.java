/*
 * Draws an image with an optional progress ring on top: when showProgress is true, onDraw strokes
 * an arc of sweepAngle degrees, inset 1dp from the clip bounds and starting at the top, in a color
 * from resources.
 */
package com.zaltatro.fanxing.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;

/**
 * 时间进度ImageView
 */
@Deprecated
public class CircleImageView extends ImageView {
    Paint paint;
    boolean showProgress = false;
    /**
     * Arc length in degrees, running clockwise from 12 o'clock; 360 draws a full ring and the
     * default 0 draws nothing.
     */
    int sweepAngle = 0;
    int inset;
    Context context;
    private int strokeWidth = 2;
    private int color;

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (showProgress) {
            RectF rectF = new RectF(canvas.getClipBounds());
            rectF.set(rectF.left + inset, rectF.top + inset, rectF.right - inset, rectF.bottom - inset);
            canvas.save();
            // Rotating by -90 around the center moves the arc's 0-degree start from 3 o'clock to
            // 12 o'clock.
            canvas.rotate(-90, rectF.centerX(),
                    rectF.centerY());
            canvas.drawArc(rectF, 0, sweepAngle, false, paint);
            canvas.restore();
        }
    }

    private void init() {
        strokeWidth = DisplayUtils.dip2px(getContext(), 2);
        paint = new Paint();
        color = context.getResources().getColor(R.color.fx_rec_music_item_back);

        paint.setColor(color);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth); //ring width

        inset = dpToPx(context, 1);
    }


    public static int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel; 1dp at density 2.75 gives
        // 3.25, so 3px.
        return (int) (dp * scale + 0.5f);
    }

}
