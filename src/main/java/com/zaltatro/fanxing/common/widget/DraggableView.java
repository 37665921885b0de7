/*
 * A LinearLayout the user drags with one finger: each move shifts it by the finger's screen delta
 * and clamps it inside its parent, or inside the screen when it has no parent. Those bounds are
 * captured in onSizeChanged, and dragTo places the view with layout().
 */
package com.zaltatro.fanxing.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;

public class DraggableView extends LinearLayout {

    private int parentWidth;
    private int parentHeight;
    private int lastX;
    private int lastY;

    public DraggableView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DraggableView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Bounds are read only here, so they reflect the parent's size as of the last time this
        // view changed size.
        if (getParent() == null) {
            parentWidth = DisplayUtils.getScreenWidth(getContext());
            parentHeight = DisplayUtils.getScreenHeight(getContext());
        } else {
            parentHeight = ((View) getParent()).getHeight();
            parentWidth = ((View) getParent()).getWidth();
        }
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used so the delta is not affected by the view moving
                // under the finger.
                lastX = (int) event.getRawX();
                lastY = (int) event.getRawY();
                // Returning true on down keeps the following move events coming to this view.
                return true;
            case MotionEvent.ACTION_MOVE:
                dragTo(event.getRawX(), event.getRawY());
                break;
        }
        return super.onTouchEvent(event);
    }

    private void dragTo(float rawX, float rawY) {

        int nowRawX = (int) rawX;
        int nowRawY = (int) rawY;
        int dx = nowRawX - lastX;
        int dy = nowRawY - lastY;
        int left = getLeft() + dx;
        int top = getTop() + dy;
        int right = getRight() + dx;
        int bottom = getBottom() + dy;

        // Clamps each edge in turn while keeping the size: parent 1000 wide, view 200 wide, left
        // moving to 900 gives right 1100, clamped to 1000 with left 800. The right check runs
        // after the left, so a view wider than its parent ends with its right edge on the parent's
        // and a negative left.
        if (left < 0) {
            left = 0;
            right = left + getWidth();
        }

        if (right > parentWidth) {
            right = parentWidth;
            left = right - getWidth();
        }

        if (top < 0) {
            top = 0;
            bottom = top + getHeight();
        }

        if (bottom > parentHeight) {
            bottom = parentHeight;
            top = bottom - getHeight();
        }
        // layout() places the view directly without changing its LayoutParams.
        layout(left, top, right, bottom);
        lastX = nowRawX;
        lastY = nowRawY;
    }
}
