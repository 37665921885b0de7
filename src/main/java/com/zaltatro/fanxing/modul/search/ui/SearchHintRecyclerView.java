/*
 * A RecyclerView that serves as nested-scrolling parent for a vertically scrolling child, moving
 * itself before the child gets each scroll step, and that reports touches reaching below a chosen
 * item. dispatchTouchEvent records whether a finger is down, and onNestedPreScroll reads that flag
 * to halt the child's non-touch (fling) scrolling while touching. The hint callbacks run only
 * after setHintPosition gives a position other than -1 and a TouchListener is set. The scroll
 * listener only hears nested scroll stops.
 */
package com.zaltatro.fanxing.modul.search.ui;

import android.content.Context;
import android.support.v4.view.NestedScrollingChild2;
import android.support.v4.view.NestedScrollingParent2;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class SearchHintRecyclerView extends RecyclerView implements NestedScrollingParent2 {
    /**
     * -1 turns the hint tracking in dispatchTouchEvent off.
     */
    private int hintPosition = -1;
    /**
     * Latch so onHintShown fires once per gesture; it is cleared, with onHintHidden, on up or
     * cancel.
     */
    private boolean hintTouched;
    private boolean touching = false;
    private TouchListener touchListener;
    private ScrollListener scrollListener;

    public SearchHintRecyclerView(Context context) {
        this(context, (AttributeSet) null);
    }

    public SearchHintRecyclerView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public SearchHintRecyclerView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int axes, int type) {
        if (target instanceof RecyclerView) {
            // 如果子视图是RecyclerView，则停止它的非触摸滚动
            ((RecyclerView) target).stopNestedScroll(ViewCompat.TYPE_NON_TOUCH);
        }
        // Only vertical nested scrolls are accepted; returning false for others means no
        // pre-scroll calls arrive for them.
        return (axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onStopNestedScroll(View target, int type) {
        if (scrollListener != null) {
            scrollListener.onScrollStopped(target, type);
        }
    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int axes, int type) {
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed, int type) {
        if (target == null) {
            return;
        }
        // If user touching and scrole come from nest-scroll child then stop scroll
        if (type == ViewCompat.TYPE_NON_TOUCH && touching) {
            if (target instanceof NestedScrollingChild2) {
                ((NestedScrollingChild2) target).stopNestedScroll(ViewCompat.TYPE_NON_TOUCH);
            }
            return;
        }

        // Scrolling content down: this view takes the step first, up to what it has left. With
        // range 1000, extent 400 and offset 500, 100 pixels remain, so dy 150 scrolls 100 and sets
        // consumed[1] to 100, leaving 50 for the child.
        if (dy > 0) {
            if (canScrollVertically(1)) {
                int scroll = Math.min(computeVerticalScrollRange() - computeVerticalScrollExtent() - computeVerticalScrollOffset(), dy);
                scrollBy(0, scroll);
                consumed[1] = scroll;
            }
        } else {
            // Upward or zero steps go to this view only once the child is at its own top, capped
            // at this view's offset: offset 30 and dy -50 give a scroll of -30.
            if (!ViewCompat.canScrollVertically(target, -1)) {
                int scroll = Math.max(-computeVerticalScrollOffset(), dy);
                scrollBy(0, scroll);
                consumed[1] = scroll;
            }
        }
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            touching = true;
        } else if (e.getAction() == MotionEvent.ACTION_UP || e.getAction() == MotionEvent.ACTION_CANCEL) {
            touching = false;
        }

        if (touchListener != null && hintPosition != -1) {
            // findViewByPosition returns null when the item is not laid out; location then stays
            // {0, 0}, and any touch with raw Y above 0 passes the check below.
            View view = getLayoutManager().findViewByPosition(hintPosition);
            int[] location = new int[2];
            if (view != null) {
                view.getLocationOnScreen(location);
            }

            if (e.getRawY() > location[1] && !hintTouched &&
                    (e.getAction() == MotionEvent.ACTION_DOWN || e.getAction() == MotionEvent.ACTION_MOVE)) {
                hintTouched = true;
                touchListener.onHintShown();
            }

            if (hintTouched &&
                    (e.getAction() == MotionEvent.ACTION_UP || e.getAction() == MotionEvent.ACTION_CANCEL)) {
                hintTouched = false;
                touchListener.onHintHidden();
            }
        }

        // The event always continues to RecyclerView, so the listeners observe touches without
        // consuming them.
        return super.dispatchTouchEvent(e);
    }

    public void setHintPosition(int position) {
        this.hintPosition = position;
    }

    public void setTouchListener(TouchListener listener) {
        this.touchListener = listener;
    }

    public void setScrollListener(ScrollListener listener) {
        this.scrollListener = listener;
    }

    public interface TouchListener {
        default void onHintShown() { onTouchDown(); }
        default void onHintHidden() { onTouchUp(); }
        // The page's names for the two calls above.
        void onTouchDown();
        void onTouchUp();
    }

    public interface ScrollListener {
        /**
         * Forwards unchanged, so implementations only need onStopNestedScroll.
         */
        default void onScrollStopped(View target, int type) { onStopNestedScroll(target, type); }
        // The page's name for the call above.
        void onStopNestedScroll(View target, int type);
    }
}
