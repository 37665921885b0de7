/*
 * Builds its measuring tools once: the constructor inflates a throwaway item view and copies out
 * the body text's paint and spacing. Each needsExpand call then lays the text out with a
 * StaticLayout made from those copies and compares the line count with the limit.
 */
package com.zaltatro.allinone.watch.dynamic.helper;

import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 量一段动态文字在列表项的正文控件里要占几行，决定要不要显示"展开"。
 * 正文控件从列表项布局里取一次，之后按它的字体、字号与行距量。
 */
public class ExpandTextMeasurer {

    private final TextPaint paint;
    private final float spacingMult;
    private final float spacingAdd;

    /**
     * attachToRoot is false, so the parent only supplies layout params and the view is never added
     * to it. The paint is copied, so later changes to that view's paint don't reach the measurer.
     */
    public ExpandTextMeasurer(ViewGroup parent, int layoutId, int textViewId) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        TextView textView = (TextView) itemView.findViewById(textViewId);
        paint = new TextPaint(textView.getPaint());
        spacingMult = textView.getLineSpacingMultiplier();
        spacingAdd = textView.getLineSpacingExtra();
    }

    /** 在 width 宽里 text 超过 maxLines 行时为 true */
    public boolean needsExpand(int width, CharSequence text, int maxLines) {
        // Null or empty text, or a width of 0 or less, returns false before any layout is built.
        if (text == null || text.length() == 0 || width <= 0) {
            return false;
        }
        // width is used as the layout width exactly as given, so callers pass the width left for
        // the text after padding. With maxLines 3, text that wraps to 4 lines returns true, and
        // text of exactly 3 lines returns false.
        StaticLayout layout = new StaticLayout(text, paint, width, Layout.Alignment.ALIGN_NORMAL, spacingMult, spacingAdd, false);
        return layout.getLineCount() > maxLines;
    }
}
