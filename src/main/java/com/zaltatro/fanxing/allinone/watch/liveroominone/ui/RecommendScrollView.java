/*
 * Drags the panel by changing its translationY. onInterceptTouchEvent takes a gesture away from
 * the child views once it passes the touch slop and either the panel is already lowered or the
 * finger moves down while the list is at its top. onTouchEvent then moves the panel but never
 * above translation 0. On release, settle compares the translation with the one at touch down and
 * tells both listeners. The list's owner must keep setListScrolled current for the downward
 * hand-off to work.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * 推荐列表的底部面板：初始下移一段，上滑展开到顶，下滑收起。列表已滚动时，下滑交给列表自己滚动
 */
public class RecommendScrollView extends FrameLayout {

    public interface ScrollCallback {
        void onCollapse();

        void onExpand();
    }

    public interface OnSlideListener {
        void onSlideDismiss();

        void onSlideToTop();
    }

    private ScrollCallback scrollCallback;
    private OnSlideListener onSlideListener;
    /**
     * True while the inner list is scrolled away from its top; a downward drag with the panel at 0
     * is then left to the list.
     */
    private boolean listScrolled;

    private final int touchSlop;
    private float downY;
    private float lastY;
    private float startTranslation;
    private boolean dragging;

    public RecommendScrollView(Context context) {
        this(context, null);
    }

    public RecommendScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecommendScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setScrollCallback(ScrollCallback scrollCallback) {
        this.scrollCallback = scrollCallback;
    }

    public void setOnSlideListener(OnSlideListener onSlideListener) {
        this.onSlideListener = onSlideListener;
    }

    public void setListScrolled(boolean listScrolled) {
        this.listScrolled = listScrolled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startDrag(ev.getRawY());
                return false;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getRawY() - downY;
                // Example with a slop of 8: the panel is at 0, the list is at its top, and the
                // finger goes 20px down, so dy is 20 > 8 and dy > 0, and the gesture is taken.
                // With the list scrolled it is not taken, and an upward drag at 0 is never taken.
                if (Math.abs(dy) > touchSlop && (getTranslationY() > 0 || (dy > 0 && !listScrolled))) {
                    dragging = true;
                }
                // Once dragging is set it stays set until the next down, so every later move is
                // taken too.
                return dragging;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startDrag(event.getRawY());
                return true;
            case MotionEvent.ACTION_MOVE:
                float y = event.getRawY();
                if (!dragging && Math.abs(y - downY) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    // Moves by the change since the previous event, not since touch down; clamped
                    // at 0 so the panel cannot rise above its top.
                    setTranslationY(Math.max(0, getTranslationY() + y - lastY));
                }
                lastY = y;
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    settle();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void startDrag(float y) {
        downY = y;
        lastY = y;
        // Kept so settle can tell whether this gesture ended lower than it started.
        startTranslation = getTranslationY();
        dragging = false;
    }

    /** 松手时：比按下时更低则收起，否则展开到顶 */
    private void settle() {
        // Collapse leaves the translation where the finger left it; only the expand branch resets
        // it to 0.
        if (getTranslationY() > startTranslation) {
            if (scrollCallback != null) {
                scrollCallback.onCollapse();
            }
            if (onSlideListener != null) {
                onSlideListener.onSlideDismiss();
            }
        } else {
            setTranslationY(0);
            if (scrollCallback != null) {
                scrollCallback.onExpand();
            }
            if (onSlideListener != null) {
                onSlideListener.onSlideToTop();
            }
        }
    }
}
