package com.zaltatro.fanxing.modul.mainframe.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of the "me" and settings pages: a title with a subtitle under it, a value text (the row's
 * tip) and a red dot that marks something new.
 */
public class MeCommonItemLayout extends LinearLayout {

    private final TextView titleView;
    private final TextView subtitleView;
    private final TextView valueView;
    private final View redDotView;

    public MeCommonItemLayout(Context context) {
        this(context, null);
    }

    public MeCommonItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_VERTICAL);
        titleView = new TextView(context);
        subtitleView = new TextView(context);
        subtitleView.setVisibility(GONE);
        valueView = new TextView(context);
        redDotView = new View(context);
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(Color.RED);
        redDotView.setBackground(dot);
        redDotView.setVisibility(GONE);
        int dotSize = (int) (8 * context.getResources().getDisplayMetrics().density);
        addView(titleView);
        addView(subtitleView);
        addView(valueView);
        addView(redDotView, new LayoutParams(dotSize, dotSize));
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public TextView getTitleView() {
        return titleView;
    }

    /** An empty subtitle hides the subtitle line. */
    public void setSubtitle(CharSequence subtitle) {
        subtitleView.setText(subtitle);
        subtitleView.setVisibility(subtitle == null || subtitle.length() == 0 ? GONE : VISIBLE);
    }

    public void setSubText(String text) {
        setSubtitle(text);
    }

    /** The row's value (tip) text. */
    public TextView getValueView() {
        return valueView;
    }

    public void setDescText(String text) {
        valueView.setText(text);
    }

    /** The red dot that marks something new on the row. */
    public View getIndicatorView() {
        return redDotView;
    }

    public void setRedDotVisible(boolean visible) {
        redDotView.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setBadgeVisible(boolean visible) {
        setRedDotVisible(visible);
    }
}
