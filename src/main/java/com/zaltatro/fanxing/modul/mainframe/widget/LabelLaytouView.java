/*
 * Builds a horizontal, vertically centred strip of tag labels. Each call to setTags throws away
 * the old labels and adds one TextView for each non-null tag whose canShowTag() is true. Text and
 * background colours come from the tag's own colour strings, and parseColor supplies white and
 * gray fallbacks.
 */
package com.zaltatro.fanxing.modul.mainframe.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.watch.category.entity.FAMusicTagEntity;

import java.util.List;

/**
 * A row of small text tags (the game tags under a room card), one rounded label per tag that has a
 * name.
 */
public class LabelLaytouView extends LinearLayout {

    public LabelLaytouView(Context context) {
        this(context, null);
    }

    public LabelLaytouView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    /**
     * removeAllViews runs first, so a new list replaces the labels rather than adding to them. A
     * null list leaves the strip empty.
     */
    public void setTags(List<FAMusicTagEntity> tags) {
        removeAllViews();
        if (tags == null) {
            return;
        }
        // One 4dp value serves three uses: the labels' side padding, their corner radius and the
        // gap between labels.
        int padding = DisplayUtils.dip2px(getContext(), 4);
        for (FAMusicTagEntity tag : tags) {
            // Null tags and tags whose canShowTag() is false are skipped without leaving a gap.
            if (tag == null || !tag.canShowTag()) {
                continue;
            }
            TextView label = new TextView(getContext());
            label.setText(tag.tagName);
            label.setSingleLine(true);
            label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            label.setPadding(padding, 0, padding, 0);
            label.setTextColor(parseColor(tag.fontColor, Color.WHITE));
            GradientDrawable background = new GradientDrawable();
            background.setCornerRadius(padding);
            // The background colour comes from getSafeColor(false). A string that Color.parseColor
            // rejects falls back to gray.
            background.setColor(parseColor(tag.getSafeColor(false), Color.GRAY));
            label.setBackground(background);
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // The strip was cleared at the start, so getChildCount counts only labels added in
            // this call. With three shown tags, the left margins are 0, 4dp and 4dp.
            if (getChildCount() > 0) {
                lp.leftMargin = padding;
            }
            addView(label, lp);
        }
    }

    /**
     * Any RuntimeException from Color.parseColor, such as the one for an unrecognised string,
     * yields defaultColor instead of failing the whole setTags call.
     */
    private static int parseColor(String color, int defaultColor) {
        try {
            return Color.parseColor(color);
        } catch (RuntimeException e) {
            return defaultColor;
        }
    }
}
