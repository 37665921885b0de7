/*
 * getSize widens the line's font metrics so the image fits when centred on the text, and draw
 * shifts the image to that same centre.
 */
package com.zaltatro.fanxing.allinone.common.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/** An image in a line of text, centred on the text's height rather than on its baseline. */
public class CenterImageSpan extends ImageSpan {

    public CenterImageSpan(Drawable drawable) {
        super(drawable);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable drawable = getDrawable();
        int height = drawable.getBounds().height();
        if (fm != null) {
            Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
            int textHeight = metrics.descent - metrics.ascent;
            // Example: ascent -20 and descent 5 give textHeight 25 and centre -8; a 40 px image
            // then needs ascent -28 and descent 12, so the line grows both ways.
            int centre = metrics.ascent + textHeight / 2;
            fm.ascent = Math.min(metrics.ascent, centre - height / 2);
            fm.descent = Math.max(metrics.descent, centre + height / 2);
            fm.top = fm.ascent;
            fm.bottom = fm.descent;
        }
        // The width is the bounds' right edge, which equals the image width when its bounds start
        // at 0.
        return drawable.getBounds().right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
        // Puts the image's middle at the text's middle relative to baseline y: with y 100, ascent
        // -20, descent 5 and height 40, transY is 100 - 7 - 20 = 73.
        int transY = y + (metrics.descent + metrics.ascent) / 2 - drawable.getBounds().height() / 2;
        canvas.save();
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
