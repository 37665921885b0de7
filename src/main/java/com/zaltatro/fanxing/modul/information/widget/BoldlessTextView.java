/*
 * Draws its text with the paint set to fill-and-stroke at a 0.5 px stroke, which thickens the
 * glyphs slightly beyond a plain fill. The paint is changed just before each draw; any error while
 * doing so is swallowed, and the text is then drawn with the paint as it was.
 */
package com.zaltatro.fanxing.modul.information.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextPaint;
import android.util.AttributeSet;

public class BoldlessTextView extends AppCompatTextView {
    public BoldlessTextView(Context context) {
        super(context);
    }

    public BoldlessTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public BoldlessTextView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        try {
            TextPaint paint = getPaint();
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
            paint.setStrokeWidth(0.5f);
        } catch (Throwable unused) {
        }
        super.onDraw(canvas);
    }
}
