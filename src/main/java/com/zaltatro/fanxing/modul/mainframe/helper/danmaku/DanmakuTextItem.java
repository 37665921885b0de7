/*
 * Measures and draws one danmaku line of text. The constructor sets the paint and measures the
 * text once; getWidth and getHeight add the margins, padding and text box; draw lays the
 * background over that box less its margins and sets the text's baseline inside it.
 */
package com.zaltatro.fanxing.modul.mainframe.helper.danmaku;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import com.zaltatro.fanxing.allinone.common.danmaku.control.DanmakuController;

/**
 * A danmaku of one line of text on a background: the background wraps the text with the given
 * padding, and the item keeps a margin on its left and above.
 */
public class DanmakuTextItem implements DanmakuController.DanmakuItem {

    private final long duration;
    private final String text;
    private final Drawable background;
    private final int paddingHorizontal;
    private final int marginLeft;
    private final int paddingTop;
    private final int marginTop;
    private final int paddingBottom;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int textWidth;

    public DanmakuTextItem(long duration, String text, int textColor, int textSize, Drawable background,
            int paddingHorizontal, int marginLeft, int paddingTop, int marginTop, int paddingBottom) {
        this.duration = duration;
        // A null text becomes empty, so measuring and drawing need no null checks; the item is
        // then only margin and padding wide.
        this.text = text != null ? text : "";
        this.background = background;
        this.paddingHorizontal = paddingHorizontal;
        this.marginLeft = marginLeft;
        this.paddingTop = paddingTop;
        this.marginTop = marginTop;
        this.paddingBottom = paddingBottom;
        paint.setColor(textColor);
        paint.setTextSize(textSize);
        textWidth = (int) Math.ceil(paint.measureText(this.text));
    }

    @Override
    public long getDuration() {
        return duration;
    }

    @Override
    public int getWidth() {
        // Example: marginLeft 8, paddingHorizontal 6 and text width 50 give 8 + 12 + 50 = 70.
        return marginLeft + paddingHorizontal * 2 + textWidth;
    }

    @Override
    public int getHeight() {
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // Ascent is negative, so descent minus ascent is the full line height. Example: ascent
        // -20.5 and descent 5.2 give ceil(25.7) = 26.
        return marginTop + paddingTop + (int) Math.ceil(metrics.descent - metrics.ascent) + paddingBottom;
    }

    @Override
    public void draw(Canvas canvas, float x, float y) {
        int left = (int) x + marginLeft;
        int top = (int) y + marginTop;
        if (background != null) {
            // Bounds start after the margins and end at the item's full width and height, so the
            // margin area stays bare.
            background.setBounds(left, top, (int) x + getWidth(), (int) y + getHeight());
            background.draw(canvas);
        }
        // Adding the negative ascent moves the baseline down, so the glyph tops sit exactly
        // paddingTop below the background's top.
        canvas.drawText(text, left + paddingHorizontal, top + paddingTop - paint.getFontMetrics().ascent, paint);
    }
}
