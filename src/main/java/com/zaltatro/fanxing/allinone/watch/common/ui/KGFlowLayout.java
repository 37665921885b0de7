package com.zaltatro.fanxing.allinone.watch.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.zaltatro.fanxing.allinone.widget.FlowLayout;

/**
 * The flow layout that the search page's history and hot-word sections fill with chips: children
 * left to right, a new line when the next one does not fit. It counts the chips that the last
 * layout placed within the line limit.
 */
public class KGFlowLayout extends FlowLayout {

    private int visibleCount;

    public KGFlowLayout(Context context) {
        super(context);
    }

    public KGFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KGFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        int count = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Children past the last line are laid out at zero size.
            if (child.getVisibility() != GONE && child.getRight() > child.getLeft()) {
                count++;
            }
        }
        visibleCount = count;
    }

    /** The children shown by the last layout. */
    public int getVisibleCount() {
        return visibleCount;
    }
}
