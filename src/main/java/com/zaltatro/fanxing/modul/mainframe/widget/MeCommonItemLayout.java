package com.zaltatro.fanxing.modul.mainframe.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.base.animationrender.service.fasvga.SvgaCallbacks;
import com.zaltatro.fanxing.allinone.common.widget.svga.FASVGAImageView;

/**
 * A row of the "me" and settings pages: a title with a subtitle under it, a value text (the row's
 * tip) and a red dot that marks something new.
 */
public class MeCommonItemLayout extends LinearLayout {

    private final TextView titleView;
    private final TextView subtitleView;
    private final TextView valueView;
    private final View redDotView;
    /** The arrow at the row's end that a marked row shows. */
    private final TextView labelView;
    /** The line under the row that parts it from the next group. */
    private final View dividerView;
    private FASVGAImageView guideView;

    public MeCommonItemLayout(Context context) {
        this(context, null);
    }

    public MeCommonItemLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MeCommonItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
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
        labelView = new TextView(context);
        labelView.setText("\u203a");
        labelView.setVisibility(GONE);
        addView(labelView);
        dividerView = new View(context);
        dividerView.setBackgroundColor(Color.LTGRAY);
        dividerView.setVisibility(GONE);
        addView(dividerView, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (5 * context.getResources().getDisplayMetrics().density)));
    }

    /** The most characters the title shows; 0 or less for no limit. */
    public void setLimit(int limit) {
        titleView.setFilters(limit > 0 ? new android.text.InputFilter[]{new android.text.InputFilter.LengthFilter(limit)} : new android.text.InputFilter[0]);
    }

    /** The most lines the title takes; 0 or less leaves it free. */
    public void setRows(int rows) {
        if (rows > 0) {
            titleView.setMaxLines(rows);
        }
    }

    /** The title from a string resource, for an entry with no title text; 0 or less keeps it. */
    public void setPriority(int titleRes) {
        if (titleRes > 0) {
            titleView.setText(titleRes);
        }
    }

    /** Shows the divider under the row. */
    public void setHidden(boolean dividerShown) {
        dividerView.setVisibility(dividerShown ? VISIBLE : GONE);
    }

    /** Columns above 1 lay the row's texts side by side; spacing (px) pads the row. */
    public void setGrid(int columns, int spacing) {
        setOrientation(columns > 1 ? HORIZONTAL : VERTICAL);
        if (spacing > 0) {
            setPadding(spacing, spacing, spacing, spacing);
        }
    }

    public void setLabel(boolean marked) {
        labelView.setVisibility(marked ? VISIBLE : GONE);
    }

    public void setItemBackground(int resId) {
        setBackgroundResource(resId);
    }

    public void setBackgroundRes(int resId) {
        setBackgroundResource(resId);
    }

    /** The icon before the title, from a drawable resource; 0 for none. */
    public void setIconRes(int resId) {
        titleView.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
    }

    /** The row's width and height (px, or a LayoutParams constant). */
    public void setSize(int width, int height) {
        android.view.ViewGroup.LayoutParams params = getLayoutParams();
        if (params == null) {
            params = new android.view.ViewGroup.LayoutParams(width, height);
        } else {
            params.width = width;
            params.height = height;
        }
        setLayoutParams(params);
    }

    public void setSelectedState(boolean selected) {
        setSelected(selected);
    }

    /** Shows the arrow at the row's end. */
    public void setArrowVisible(boolean visible) {
        setLabel(visible);
    }

    /**
     * Shows the guide animation named tag on the row; the listener hears when it has played.
     */
    public FASVGAImageView showGuideAnimation(String tag, final SvgaCallbacks.SvgaAnimationListener listener) {
        if (guideView == null) {
            guideView = new FASVGAImageView(getContext());
            addView(guideView);
        }
        guideView.setVisibility(VISIBLE);
        guideView.setSVGAUrl(tag);
        guideView.setOnPlayListener(new FASVGAImageView.OnPlayListener() {
            @Override
            public void onPlay() {
                // The view shows the animation's still frame, so its play ends as it starts.
                if (listener != null) {
                    listener.onFinished();
                }
            }
        });
        return guideView;
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setTitle(String title) {
        setTitle((CharSequence) title);
    }

    public TextView getTitleView() {
        return titleView;
    }

    /** An empty subtitle hides the subtitle line. */
    public void setSubtitle(CharSequence subtitle) {
        subtitleView.setText(subtitle);
        subtitleView.setVisibility(subtitle == null || subtitle.length() == 0 ? GONE : VISIBLE);
    }

    public void setSubtitle(String subtitle) {
        setSubtitle((CharSequence) subtitle);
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

    public TextView getTipView() {
        return valueView;
    }

    public void setTipText(String text) {
        valueView.setText(text);
    }

    public void setTipVisible(boolean visible) {
        valueView.setVisibility(visible ? VISIBLE : GONE);
    }

    public boolean isTipVisible() {
        return valueView.getVisibility() == VISIBLE;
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
