/*
 * Lays the text out once, at construction, into a StaticLayout whose size gives the item's width
 * and height. Drawing translates the canvas to the item's position, draws the layout, then
 * restores the canvas.
 */
package com.zaltatro.fanxing.allinone.common.danmaku.model;

import android.graphics.Canvas;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.zaltatro.fanxing.allinone.common.danmaku.control.DanmakuController;

/**
 * A danmaku item of one line of text (spans, such as emoticons, included) in one colour and size,
 * that crosses the screen in its duration.
 */
public class NormalDanmaku implements DanmakuController.DanmakuItem {

    private final long duration;
    protected final StaticLayout layout;

    public NormalDanmaku(long duration, CharSequence text, int textColor, float textSize) {
        this.duration = duration;
        TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        paint.setColor(textColor);
        paint.setTextSize(textSize);
        // Null text becomes empty, so the item still gets a layout.
        CharSequence content = text != null ? text : "";
        // The width is the text's full measured width rounded up, so the text fits on one line;
        // the minimum of 1 keeps an empty text's layout width positive, e.g. a measured 0 becomes
        // 1.
        int width = (int) Math.ceil(Layout.getDesiredWidth(content, paint));
        this.layout = new StaticLayout(content, paint, Math.max(1, width), Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);
    }

    @Override
    public long getDuration() {
        return duration;
    }

    @Override
    public int getWidth() {
        return layout.getWidth();
    }

    @Override
    public int getHeight() {
        return layout.getHeight();
    }

    @Override
    public void draw(Canvas canvas, float x, float y) {
        canvas.save();
        canvas.translate(x, y);
        layout.draw(canvas);
        canvas.restore();
    }
}
