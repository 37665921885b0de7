/*
 * A rounded-background drawable that draws a short white text centred inside itself and sizes
 * itself to that text. The constructor measures the text at 9sp with 2dp padding on every side,
 * stores the result as the intrinsic size and sets its own bounds. Callers therefore need not call
 * setBounds before drawing.
 */
package com.zaltatro.fanxing2.allinone.watch.search.ui;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;

import com.zaltatro.fanxing.allinone.common.base.Logger;

public class SearchCountBadgeDrawable extends GradientDrawable {
    private Paint paint;
    private CharSequence text;
    private float padding;
    private int intrinsicWidth;
    private int intrinsicHeight;

    public SearchCountBadgeDrawable(Resources res, CharSequence text) {
        this.text = text;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 9, res.getDisplayMetrics()));
        padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, res.getDisplayMetrics());
        // Width is the measured text width rounded to nearest plus padding on both sides, e.g.
        // text 20.3px with 4px padding gives (int)(20.3 + 0.5 + 8) = 28.
        intrinsicWidth = (int) (paint.measureText(this.text, 0, this.text.length()) + 0.5 + 2 * padding);
        intrinsicHeight = paint.getFontMetricsInt(null) + (int) (2 * padding);
        Logger.log("dev-search", "mIntrinsicWidth = " + intrinsicWidth + ",mIntrinsicHeight = " + intrinsicHeight + ",getFontMetricsInt = " + paint.getFontMetricsInt(null));
        // Bounds are set here so the drawable can draw at once; their height is half a padding
        // shorter than the intrinsic height.
        this.setBounds(0, 0, intrinsicWidth, (int) (intrinsicHeight - padding / 2));
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        Rect bounds = getBounds();
        // Align.CENTER centres the text on centerX; the baseline sits 1.5 paddings below the
        // vertical centre.
        canvas.drawText(text, 0, text.length(), bounds.centerX(), bounds.centerY() + padding * 1.5f, paint);
    }

    @Override
    public int getIntrinsicWidth() {
        return intrinsicWidth;
    }

    @Override
    public int getIntrinsicHeight() {
        return intrinsicHeight;
    }

}
