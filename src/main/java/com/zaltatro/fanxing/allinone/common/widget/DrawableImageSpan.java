/*
 * Keeps ImageSpan's sizing and changes only drawing: the image is centred between the line's top
 * and bottom rather than on the text.
 */
package com.zaltatro.fanxing.allinone.common.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * 图片span，图片在文字行内竖直居中
 */
public class DrawableImageSpan extends ImageSpan {

    public DrawableImageSpan(Drawable drawable) {
        super(drawable);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        canvas.save();
        // Example: top 0, bottom 40 and image height 20 give transY 10.
        int transY = top + (bottom - top - drawable.getBounds().height()) / 2;
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
