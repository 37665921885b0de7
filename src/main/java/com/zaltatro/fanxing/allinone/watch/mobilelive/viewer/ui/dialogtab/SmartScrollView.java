package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui.dialogtab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A scroll view with a sticky header: a scroll that starts in the inner list first moves the
 * header away, up to the sticky offset, and only then scrolls the list.
 */
public class SmartScrollView extends NestedScrollView {
    private int stickyOffset;

    public SmartScrollView(Context context) {
        super(context);
    }

    public SmartScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmartScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setStickyOffset(int stickyOffset) {
        this.stickyOffset = Math.max(0, stickyOffset);
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed, int type) {
        if (dy > 0 && getScrollY() < stickyOffset) {
            int step = Math.min(dy, stickyOffset - getScrollY());
            scrollBy(0, step);
            consumed[1] = step;
            return;
        }
        super.onNestedPreScroll(target, dx, dy, consumed, type);
    }
}
