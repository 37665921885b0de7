package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper;

import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;

import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.message.holder.TextHighlighter;

/**
 * A coloured part of a chat line that keeps the chat text's shadow: over the mobile room's video
 * it is drawn with a thin shadow in the mask colour, in the PC (compact) list without one.
 */
public class ShadeForegroundColorSpan extends ForegroundColorSpan {

    private final boolean isCompact;
    private final int maskColor;

    public ShadeForegroundColorSpan(int color, boolean isCompact, int maskColor) {
        super(color);
        this.isCompact = isCompact;
        this.maskColor = maskColor;
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        super.updateDrawState(paint);
        TextHighlighter.applyPaintStyle(isCompact, paint, maskColor);
    }
}
