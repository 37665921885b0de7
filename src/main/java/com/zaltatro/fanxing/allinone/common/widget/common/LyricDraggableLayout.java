package com.zaltatro.fanxing.allinone.common.widget.common;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The lyric panel, which the user may drag about its parent. Its position is its offset in px
 * from the place the layout gives it; (0, 0) is that place. A drag keeps the panel inside its
 * parent.
 */
public class LyricDraggableLayout extends FrameLayout {

    private final Point position = new Point();
    private float lastX;
    private float lastY;
    private boolean dragging;

    public LyricDraggableLayout(Context context) {
        this(context, null);
    }

    public LyricDraggableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** A copy of the position, which later moves leave as it is. */
    public Point getPosition() {
        return new Point(position);
    }

    /** The user is dragging the panel now. */
    public boolean isDragging() {
        return dragging;
    }

    public void setPosition(int x, int y) {
        position.set(x, y);
        setTranslationX(x);
        setTranslationY(y);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getRawX();
                lastY = event.getRawY();
                return true;
            case MotionEvent.ACTION_MOVE:
                dragging = true;
                int dx = (int) (event.getRawX() - lastX);
                int dy = (int) (event.getRawY() - lastY);
                lastX = event.getRawX();
                lastY = event.getRawY();
                moveBy(dx, dy);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void moveBy(int dx, int dy) {
        int x = position.x + dx;
        int y = position.y + dy;
        if (getParent() instanceof View) {
            View parent = (View) getParent();
            x = clamp(x, -getLeft(), parent.getWidth() - getRight());
            y = clamp(y, -getTop(), parent.getHeight() - getBottom());
        }
        setPosition(x, y);
    }

    private static int clamp(int value, int min, int max) {
        return max < min ? min : Math.max(min, Math.min(max, value));
    }
}
