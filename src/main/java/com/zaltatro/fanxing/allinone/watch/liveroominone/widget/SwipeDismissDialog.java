/*
 * Lets a dialog call a listener's onDismiss when a touch gesture moves far enough across a target
 * view. On down it records the raw screen position. On up it compares the displacement with half
 * the target view's measured width or height; only halves over 100px count, and
 * listener.shouldDismiss must also agree. Every event is still passed to Dialog's normal dispatch,
 * so child views keep getting touches.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public class SwipeDismissDialog extends Dialog {

    private View contentView;
    private float deltaX = 0, deltaY = 0;
    private float downX, downY;
    private boolean moved = false;
    private final int maxPointers = 2;
    private SwipeListener listener;
    private int swipeState = 0;
    private View targetView;
    private int swipeThreshold;

    public SwipeDismissDialog(Context context, int theme) {
        super(context, theme);
        // Five times the platform touch slop, in pixels.
        swipeThreshold = ViewConfiguration.get(getContext()).getScaledTouchSlop() * 5;
    }

    public interface SwipeListener {
        void onDismiss();
        boolean shouldDismiss(MotionEvent event);
    }

    public void setListener(SwipeListener listener) {
        this.listener = listener;
    }

    public void setTargetView(View targetView) {
        this.targetView = targetView;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Without a listener or any view to measure, touches go straight to normal dispatch.
        if (listener == null || (contentView == null && targetView == null)) {
            return super.dispatchTouchEvent(event);
        }
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Raw coordinates are screen-based, so they do not depend on which view receives
                // the event.
                downX = event.getRawX();
                downY = event.getRawY();
                moved = false;
                swipeState = 0;
                break;

            case MotionEvent.ACTION_UP:
                float upX = event.getRawX();
                float upY = event.getRawY();
                deltaX = upX - downX;
                deltaY = upY - downY;
                if (targetView != null) {
                    // Example: a 300×600px target gives w = 150 and h = 300, so a 160px horizontal
                    // swipe qualifies. A 180px-wide target gives w = 90, which is not over 100, so
                    // horizontal swipes are ignored.
                    int w = targetView.getMeasuredWidth() / 2;
                    int h = targetView.getMeasuredHeight() / 2;
                    // shouldDismiss is asked first, on every up event while a target view is set.
                    if (listener.shouldDismiss(event) &&
                            ((w > 100 && Math.abs(deltaX) > Math.abs(w)) || (h > 100 && Math.abs(deltaY) > Math.abs(h)))) {
                        if (listener != null) {
                            listener.onDismiss();
                        }
                    }
                }
                break;

            default:
                break;
        }
        return super.dispatchTouchEvent(event);
    }
}
