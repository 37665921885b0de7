/*
 * A ClickableSpan that draws in a fixed colour with no underline, at a text size fixed at
 * construction. It forwards clicks to a public listener field.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;

/**
 * The star VIP's name in a chat line (the star-VIP nickname): coloured, bold when asked, and
 * clickable through the text view's link movement.
 */
public class StarVipNameSpan extends ClickableSpan {

    public interface OnNameClickListener {
        void onNameClick(View v);
    }

    /**
     * Parsed once, when the class loads.
     */
    private static final int NAME_COLOR = Color.parseColor("#FFC53D");

    /**
     * Assigned after construction; while it is null, clicks are ignored.
     */
    public OnNameClickListener clickListener;

    private final boolean bold;
    private final int textSize;

    public StarVipNameSpan(Context context, String name, boolean bold, boolean largeText) {
        this.bold = bold;
        // Uses 16 dp for large text and 14 dp otherwise, converted to pixels once here.
        this.textSize = DisplayUtils.dip2px(context, largeText ? 16.0f : 14.0f);
    }

    @Override
    public void onClick(View widget) {
        if (clickListener != null) {
            clickListener.onNameClick(widget);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(NAME_COLOR);
        // ClickableSpan underlines by default; this turns the underline off.
        ds.setUnderlineText(false);
        ds.setTextSize(textSize);
        // When bold is false, the paint keeps whatever typeface it already had.
        if (bold) {
            ds.setTypeface(Typeface.DEFAULT_BOLD);
        }
    }
}
