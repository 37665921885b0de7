package com.zaltatro.fanxing.modul.mobilelive.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The studio's layer of the live helper robot: the star drags the robot's logo (its first child)
 * and lets it go at the left or right edge, whichever is nearer. The listener hears 1 while the
 * logo is dragged and 0 once it has settled.
 */
public class LiveRobotLayout extends FrameLayout {

    public interface OnStateChangeListener {
        void onStateChanged(int state);
    }

    private OnStateChangeListener stateListener;
    private final int touchSlop;
    private float downX;
    private float downY;
    private boolean dragging;

    public LiveRobotLayout(Context context) {
        this(context, null);
    }

    public LiveRobotLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnStateChangeListener(OnStateChangeListener listener) {
        this.stateListener = listener;
    }

    /** The layer's distance from the bottom of its parent. */
    public void setLayoutMargin(int bottom) {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params instanceof MarginLayoutParams) {
            ((MarginLayoutParams) params).bottomMargin = bottom;
            setLayoutParams(params);
        }
    }

    /** The room kept below the robot inside the layer. */
    public void setLayoutPadding(int bottom) {
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), bottom);
    }

    private View logo() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        View logo = logo();
        if (logo == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                dragging = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.hypot(event.getX() - downX, event.getY() - downY) > touchSlop
                        && downX >= logo.getLeft() && downX <= logo.getRight()
                        && downY >= logo.getTop() && downY <= logo.getBottom()) {
                    dragging = true;
                    notifyState(1);
                }
                return dragging;
            default:
                return dragging;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        View logo = logo();
        if (!dragging || logo == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                logo.setTranslationX(event.getX() - downX);
                logo.setTranslationY(event.getY() - downY);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                settle(logo);
                return true;
            default:
                return true;
        }
    }

    /** The logo goes to the nearer edge, at the height where it was let go. */
    private void settle(View logo) {
        dragging = false;
        float centerX = logo.getLeft() + logo.getTranslationX() + logo.getWidth() / 2f;
        LayoutParams params = (LayoutParams) logo.getLayoutParams();
        int bottom = params.bottomMargin - (int) logo.getTranslationY();
        params.gravity = Gravity.BOTTOM | (centerX < getWidth() / 2f ? Gravity.LEFT : Gravity.RIGHT);
        params.bottomMargin = Math.max(0, Math.min(bottom, getHeight() - getPaddingBottom() - logo.getHeight()));
        logo.setTranslationX(0);
        logo.setTranslationY(0);
        logo.setLayoutParams(params);
        notifyState(0);
    }

    private void notifyState(int state) {
        if (stateListener != null) {
            stateListener.onStateChanged(state);
        }
    }
}
