package com.zaltatro.fanxing.allinone.common.widget.common;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

/** A TextView on a pill-shaped background (corners of half its height) of one fill colour. */
public class FxCornerTextView extends TextView {
    private final GradientDrawable background = new GradientDrawable();

    public FxCornerTextView(Context context) {
        this(context, null);
    }

    public FxCornerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFillColor(int color) {
        background.setColor(color);
        setBackground(background);
    }

    /** The fill colour, under the name the topic dialog sets it by. */
    public void setCornerColor(int color) {
        setFillColor(color);
    }

    /** The fill colour and the border (its colour and width in px; a width of 0 draws none). */
    public void setCornerColors(int fillColor, int strokeColor, int strokeWidth) {
        background.setStroke(strokeWidth, strokeColor);
        setFillColor(fillColor);
    }

    /** The fill colour, and the text colour as a colour resource. */
    public void setColors(int fillColor, int textColorRes) {
        setFillColor(fillColor);
        setTextColor(getResources().getColor(textColorRes));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        background.setCornerRadius(h / 2f);
    }
}
