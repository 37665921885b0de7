package com.zaltatro.fanxing.allinone.watch.liveroom.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui.dialogtab.NestedScrollView;

/**
 * A scroll view over a header and a list: an upward scroll of the inner list first scrolls this
 * view until the header (the scroll offset, in px) is out of sight, then the list scrolls.
 */
public class FxSmartScrollView extends NestedScrollView {
    private int scrollOffset;

    public FxSmartScrollView(Context context) {
        super(context);
    }

    public FxSmartScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The height kept under the list: the same offset as setScrollOffset. */
    public void setOffsetBottom(int bottom) {
        setScrollOffset(bottom);
    }

    public void setScrollOffset(int scrollOffset) {
        this.scrollOffset = scrollOffset;
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed, int type) {
        int left = scrollOffset - getScrollY();
        if (dy > 0 && left > 0) {
            int step = Math.min(dy, left);
            scrollBy(0, step);
            consumed[1] = step;
            return;
        }
        super.onNestedPreScroll(target, dx, dy, consumed, type);
    }
}
