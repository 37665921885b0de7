/*
 * A RecyclerView whose scrolling can be switched off. When it is off, the list neither intercepts
 * nor handles touches, so they stay with its children and parents.
 */
package com.zaltatro.fanxing.allinone.watch.gift.diyrocket.weight;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 座驾部件列表：某些部件类型（如颜色）下不能滑动
 */
public class DiyRocketConfigContentRecyclerView extends RecyclerView {

    private boolean scrollEnabled = true;

    public DiyRocketConfigContentRecyclerView(Context context) {
        super(context);
    }

    public DiyRocketConfigContentRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * This takes effect from the next touch event. A gesture already in progress is not cancelled.
     */
    public void setScrollEnabled(boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // The && short-circuits, so when scrolling is off the RecyclerView's own intercept logic
        // is never called and never starts a drag.
        return scrollEnabled && super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // When scrolling is off this returns false, meaning the touch is not consumed and goes
        // back up to the parent.
        return scrollEnabled && super.onTouchEvent(e);
    }
}
