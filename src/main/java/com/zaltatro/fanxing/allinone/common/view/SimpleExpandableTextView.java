/*
 * Keeps one expanded flag and turns it into TextView line limits through applyState: collapsed
 * means at most collapsedLines lines cut with a trailing ellipsis, expanded means no limit. toggle
 * flips the flag, applies it and then tells whichever of the three listener kinds are set, in a
 * fixed order; reset forces the collapsed limits and tells no one.
 */
package com.zaltatro.fanxing.allinone.common.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 可展开的文字：收起时最多显示 collapsedLines 行（多出以省略号结尾），toggle 在展开与收起间切换并通知监听，
 * reset 回到收起且不通知
 */
public class SimpleExpandableTextView extends TextView {

    /**
     * Three listener kinds report the same two events; each has its own slot, a setter replaces
     * the previous one and null turns that kind off.
     */
    public interface OnExpandStateChangeListener {
        void onExpand(SimpleExpandableTextView view);

        void onCollapse(SimpleExpandableTextView view);
    }

    public interface ExpandStateListener {
        void onExpanded(SimpleExpandableTextView view);

        void onCollapsed(SimpleExpandableTextView view);
    }

    public interface OnExpandListener {
        void onExpanded(SimpleExpandableTextView view);

        void onCollapsed(SimpleExpandableTextView view);
    }

    private static final int DEFAULT_COLLAPSED_LINES = 3;

    /**
     * Fixed at 3 and changed nowhere, so getCollapsedLines always returns 3.
     */
    private final int collapsedLines = DEFAULT_COLLAPSED_LINES;
    private boolean expanded;
    private OnExpandStateChangeListener stateChangeListener;
    private ExpandStateListener expandStateListener;
    private OnExpandListener expandListener;

    public SimpleExpandableTextView(Context context) {
        this(context, null);
    }

    public SimpleExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Runs after the superclass has read the XML attributes, so a new view starts collapsed
        // and any maxLines or ellipsize from layout XML is replaced.
        applyState();
    }

    public void setOnExpandStateChangeListener(OnExpandStateChangeListener listener) {
        this.stateChangeListener = listener;
    }

    public void setExpandStateListener(ExpandStateListener listener) {
        this.expandStateListener = listener;
    }

    public void setOnExpandListener(OnExpandListener listener) {
        this.expandListener = listener;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public int getCollapsedLines() {
        return collapsedLines;
    }

    public void toggle() {
        expanded = !expanded;
        applyState();
        // Listeners run after the new limits are set, in the order state-change, expand-state,
        // expand.
        if (expanded) {
            if (stateChangeListener != null) {
                stateChangeListener.onExpand(this);
            }
            if (expandStateListener != null) {
                expandStateListener.onExpanded(this);
            }
            if (expandListener != null) {
                expandListener.onExpanded(this);
            }
        } else {
            if (stateChangeListener != null) {
                stateChangeListener.onCollapse(this);
            }
            if (expandStateListener != null) {
                expandStateListener.onCollapsed(this);
            }
            if (expandListener != null) {
                expandListener.onCollapsed(this);
            }
        }
    }

    public void reset() {
        // Unlike toggle, no listener hears of this, even when the view was expanded.
        expanded = false;
        applyState();
    }

    private void applyState() {
        if (expanded) {
            setMaxLines(Integer.MAX_VALUE);
            // No line limit and no ellipsize let the whole text show.
            setEllipsize(null);
        } else {
            setMaxLines(collapsedLines);
            setEllipsize(TextUtils.TruncateAt.END);
        }
    }
}
