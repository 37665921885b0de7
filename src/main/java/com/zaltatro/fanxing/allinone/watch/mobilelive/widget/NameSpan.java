/*
 * Colours the text gold and makes it bold through the paint.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.widget;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.CharacterStyle;

/**
 * A star-diamond user's name in the room's entries: in gold, bold.
 */
public class NameSpan extends CharacterStyle {

    private static final int NAME_COLOR = 0xFFFFC94D;
    protected final String name;

    public NameSpan(Context context, String name) {
        this.name = name;
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        paint.setColor(NAME_COLOR);
        // Fake bold thickens the glyph strokes without changing the typeface.
        paint.setFakeBoldText(true);
    }
}
