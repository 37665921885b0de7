/*
 * Tracks one gesture at a time in downX, downY and dragging. Calls need setEnabled(true) first,
 * since enabled starts false and every event is then ignored, and at least one of bindView or
 * setTargetView, since with neither the drag still runs but nothing moves and height is 0.
 * onTouchEvent moves the chosen view through apply and reports each stage to the callback.
 */
package com.zaltatro.fanxing.core.modul.photo.helper;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * 大图浏览的下拉关闭：竖直向下拖动时，目标视图跟着手指移动并随距离缩小；松手时拖过绑定视图高度的
 * 一定比例即为关闭，否则复原。是否允许拖拽由 GestureCallback.canDrag 决定（如图片放大时不拖）。
 */
public class PhotoGestureHelper {

    public interface GestureCallback {
        void onDragStart();

        void onDragProgress(float scale, float translationX, float translationY);

        void onDragEnd(boolean isClosing);

        void onDragCancel();

        boolean canDrag();
    }

    /** 松手时拖过高度的这个比例即关闭 */
    static final float CLOSE_RATIO = 0.15f;
    /** 拖动时缩小的下限 */
    static final float MIN_SCALE = 0.5f;

    private final int touchSlop;
    private boolean enabled;
    private View boundView;
    private View targetView;
    private GestureCallback callback;

    private float downX;
    private float downY;
    private boolean dragging;

    public PhotoGestureHelper(Activity activity) {
        touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /** 以这个视图的高度计算关闭距离与缩放；未设目标视图时也移动它 */
    public void bindView(View view) {
        this.boundView = view;
    }

    public void setTargetView(View view) {
        this.targetView = view;
    }

    public void setGestureListener(GestureCallback callback) {
        this.callback = callback;
    }

    /** 返回 true 表示这个事件被拖拽消费 */
    public boolean onTouchEvent(MotionEvent event) {
        if (!enabled || event == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used because the moved view's own translation would
                // shift view-relative ones.
                downX = event.getRawX();
                downY = event.getRawY();
                dragging = false;
                return false;
            case MotionEvent.ACTION_MOVE: {
                float dx = event.getRawX() - downX;
                float dy = event.getRawY() - downY;
                if (!dragging) {
                    // The drag starts only for one finger moving down past the touch slop, more
                    // vertically than sideways, and when canDrag allows it; with slop 24, dy 40
                    // and dx 10 starts, dy 40 and dx 50 does not.
                    if (event.getPointerCount() > 1 || dy <= touchSlop || Math.abs(dy) <= Math.abs(dx)
                            || (callback != null && !callback.canDrag())) {
                        return false;
                    }
                    dragging = true;
                    if (callback != null) {
                        callback.onDragStart();
                    }
                }
                // Once dragging, moving back above the start point clamps translationY to 0 and
                // scale to 1, while dx still moves the view sideways.
                float scale = scaleFor(dy);
                apply(scale, dx, Math.max(dy, 0f));
                if (callback != null) {
                    callback.onDragProgress(scale, dx, Math.max(dy, 0f));
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    return false;
                }
                dragging = false;
                // For example a bound height of 2000 px closes past 300 px down; when closing, the
                // view is left where it is.
                boolean closing = (event.getRawY() - downY) > height() * CLOSE_RATIO;
                if (!closing) {
                    apply(1f, 0f, 0f);
                }
                if (callback != null) {
                    callback.onDragEnd(closing);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (!dragging) {
                    return false;
                }
                dragging = false;
                apply(1f, 0f, 0f);
                if (callback != null) {
                    callback.onDragCancel();
                }
                return true;
            default:
                // Other actions, such as a second finger going down, are consumed while a drag
                // runs.
                return dragging;
        }
    }

    private float scaleFor(float dy) {
        float h = height();
        if (h <= 0 || dy <= 0) {
            return 1f;
        }
        // With height 2000, dy 500 gives 0.75, while dy 1200 would give 0.4 and is held at 0.5.
        return Math.max(MIN_SCALE, 1f - dy / h);
    }

    private float height() {
        // Height prefers the bound view while apply prefers the target view, so a target can move
        // by the bound view's measure.
        View view = boundView != null ? boundView : targetView;
        return view == null ? 0f : view.getHeight();
    }

    private void apply(float scale, float translationX, float translationY) {
        View view = targetView != null ? targetView : boundView;
        if (view == null) {
            return;
        }
        view.setScaleX(scale);
        view.setScaleY(scale);
        view.setTranslationX(translationX);
        view.setTranslationY(translationY);
    }
}
