/*
 * A NestedScrollView that keeps its first child as tall as itself and never starts nested
 * scrolling for its descendants.
 */
package com.zaltatro.fanxing.modul.information.widget;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class FxUserInfoChildLayout extends NestedScrollView {
    public FxUserInfoChildLayout(Context context) {
        super(context);
    }

    public FxUserInfoChildLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public FxUserInfoChildLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    @Override
    public void addOnLayoutChangeListener(View.OnLayoutChangeListener onLayoutChangeListener) {
        super.addOnLayoutChangeListener(onLayoutChangeListener);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        View childAt = getChildAt(0);
        if (childAt != null) {
            // At inflation the view has not been laid out yet; onLayout later replaces this with
            // the real height.
            childAt.getLayoutParams().height = getHeight();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View childAt = getChildAt(0);
        if (childAt != null) {
            // The child's height is set on its params without a new layout request, so it takes
            // effect on the next layout pass.
            childAt.getLayoutParams().height = bottom - top;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        return super.onTouchEvent(motionEvent);
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        // Returning false refuses every nested scroll a descendant offers, so this view does not
        // scroll in response to them.
        return false;
    }
}
