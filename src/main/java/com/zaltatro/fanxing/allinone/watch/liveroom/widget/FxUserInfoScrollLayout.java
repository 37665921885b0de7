/*
 * Scrolls itself through scrollTo rather than a scroller: vertical moves are intercepted while the
 * header is still partly shown, turned into scrollTo calls clamped to getMaxScrollY, and each
 * change fires the scroll listeners and, on crossing the sticky line, the collapse and sticky
 * listeners. Once collapsed, drags are left to the children, so the inner list scrolls. A downward
 * pull at the top starts top sliding: the distances go to the listeners instead of scrolling until
 * the gesture ends. The bound comes from measured child heights and getHeight, so it is only
 * meaningful after a layout pass.
 */
package com.zaltatro.fanxing.allinone.watch.liveroom.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * 个人页的纵向滚动布局：头部随手指滚走，最后一个子视图（标签与分页）撑满吸顶线以下的高度，
 * 滚到吸顶位置（头部收起）后停住；在顶部继续下拉时把下拉距离交给头部（放大相册）
 */
public class FxUserInfoScrollLayout extends LinearLayout {

    public interface CollapseListener {
        void onCollapseChanged(boolean isCollapse);
    }

    public interface OnStickyChangeListener {
        void onStickyChanged(boolean sticky);
    }

    /**
     * Gets the clamped position with its bound, each move's distance while top sliding (negative
     * pulling down, positive pushing back), that slide's end, and the end of every gesture.
     */
    public interface ScrollListener {
        void onScroll(int curY, int maxY);

        void onTopSlideDownStart(int dy);

        void onTopSlideDownEnd();

        void onScrollEnd();
    }

    /**
     * onScroll gets dx as 0 and dy as the new absolute position, not a delta; onTopSlideUpEnd
     * fires when a drag ends at the sticky position.
     */
    public interface OnScrollListener {
        void onScroll(int dx, int dy);

        void onTopSlideDownStart(int dy);

        void onTopSlideDownEnd();

        void onTopSlideUpEnd();
    }

    /**
     * A move must exceed this many px before the layout takes the gesture from its children.
     */
    private final int touchSlop;
    private int stickyOffset;
    private float lastY;
    private boolean dragging;
    /**
     * Set from the first downward pull at scroll 0 until the gesture ends; while set, every move,
     * upward too, goes to the top-slide callbacks and the layout does not scroll.
     */
    private boolean topSliding;
    /**
     * Last reported sticky state, so the collapse and sticky listeners fire only when it flips.
     */
    private boolean sticky;
    private CollapseListener collapseListener;
    private OnStickyChangeListener stickyChangeListener;
    private ScrollListener scrollListener;
    private OnScrollListener onScrollListener;

    public FxUserInfoScrollLayout(Context context) {
        this(context, null);
    }

    public FxUserInfoScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** 吸顶线到布局顶部的距离（标题栏高度等） */
    public void setStickyOffset(int stickyOffset) {
        this.stickyOffset = stickyOffset;
        // Remeasures so the last child takes the new height below the line.
        requestLayout();
    }

    public void setCollapseListener(CollapseListener collapseListener) {
        this.collapseListener = collapseListener;
    }

    public void setOnStickyChangeListener(OnStickyChangeListener listener) {
        this.stickyChangeListener = listener;
    }

    public void setScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public void setOnScrollListener(OnScrollListener listener) {
        this.onScrollListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 头部按自身高度量（可高过本布局，靠滚动看全），本布局仍取父布局给的高度
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        // With an UNSPECIFIED height from the parent, the summed height from the pass above is
        // kept.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            setMeasuredDimension(getMeasuredWidth(), MeasureSpec.getSize(heightMeasureSpec));
        }
        // 最后一个子视图撑满吸顶线以下，滚到底时它正好贴在吸顶线上
        int count = getChildCount();
        // Skipped when the layout is no taller than the offset, which would give a zero or
        // negative height.
        if (count > 0 && getMeasuredHeight() > stickyOffset) {
            View last = getChildAt(count - 1);
            int height = getMeasuredHeight() - stickyOffset;
            last.measure(MeasureSpec.makeMeasureSpec(last.getMeasuredWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    /** 可滚的最大距离：头部收起、最后一个子视图吸顶 */
    public int getMaxScrollY() {
        // E.g. with no padding, a 600px header plus a 900px last child in a 1000px layout with
        // offset 100 gives 1500 - 1000 = 500; at scroll 500 the last child's top sits at 100, on
        // the line.
        int total = getPaddingTop() + getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                total += child.getMeasuredHeight();
            }
        }
        return Math.max(0, total - getHeight());
    }

    public void scrollToStickyPosition() {
        scrollTo(0, getMaxScrollY());
    }

    /** 收起头部，直接停到吸顶位置 */
    public void collapseHeader() {
        scrollToStickyPosition();
    }

    /** 回到顶部，头部完全展开 */
    public void reset() {
        scrollTo(0, 0);
    }

    @Override
    public void scrollTo(int x, int y) {
        int maxY = getMaxScrollY();
        // Every request, reset and scrollToStickyPosition included, is clamped to 0..max, and x is
        // always 0.
        y = Math.max(0, Math.min(y, maxY));
        int oldY = getScrollY();
        super.scrollTo(0, y);
        // Scroll listeners hear only real moves, so repeated requests for the same clamped spot
        // stay silent.
        if (y != oldY) {
            if (scrollListener != null) {
                scrollListener.onScroll(y, maxY);
            }
            if (onScrollListener != null) {
                onScrollListener.onScroll(0, y);
            }
        }
        // Tested on every call, even without movement; it needs a positive bound, so content that
        // fits never counts as sticky.
        boolean nowSticky = maxY > 0 && y >= maxY;
        if (nowSticky != sticky) {
            sticky = nowSticky;
            if (collapseListener != null) {
                collapseListener.onCollapseChanged(nowSticky);
            }
            if (stickyChangeListener != null) {
                stickyChangeListener.onStickyChanged(nowSticky);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Down is never intercepted, so children still receive the gesture.
                lastY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Taken once past the slop if the header is not fully collapsed or the finger
                // pulls down at scroll 0; at the sticky position both directions stay with the
                // children unless the bound is 0.
                float dy = lastY - ev.getY();
                // 头部未收起时纵向拖动由本布局滚动；在顶部下拉时交给头部
                if (Math.abs(dy) > touchSlop && (getScrollY() < getMaxScrollY() || dy < 0 && getScrollY() == 0)) {
                    dragging = true;
                    // Restarts from here so the slop distance is not applied as scroll.
                    lastY = ev.getY();
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                // Claims the gesture on down so that the later moves reach this view.
                return true;
            case MotionEvent.ACTION_MOVE: {
                int dy = (int) (lastY - ev.getY());
                // Subtracts only the whole pixels used: lastY 100.0 and a move to 97.6 give dy 2
                // and lastY 98.0, keeping 0.4 for the next move.
                lastY -= dy;
                dragging = true;
                // Precedence groups the first two terms: at scroll 0 pulling down, or already top
                // sliding.
                if (getScrollY() == 0 && dy < 0 || topSliding) {
                    // 在顶部继续下拉：头部跟着拉伸，回推时先把头部推回
                    topSliding = true;
                    if (scrollListener != null) {
                        scrollListener.onTopSlideDownStart(dy);
                    }
                    if (onScrollListener != null) {
                        onScrollListener.onTopSlideDownStart(dy);
                    }
                } else {
                    scrollTo(0, getScrollY() + dy);
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                endDrag();
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private void endDrag() {
        // A top slide ends with onTopSlideDownEnd; otherwise a real drag that stopped at the bound
        // reports onTopSlideUpEnd.
        if (topSliding) {
            topSliding = false;
            if (scrollListener != null) {
                scrollListener.onTopSlideDownEnd();
            }
            if (onScrollListener != null) {
                onScrollListener.onTopSlideDownEnd();
            }
        } else if (dragging && onScrollListener != null && getScrollY() >= getMaxScrollY()) {
            onScrollListener.onTopSlideUpEnd();
        }
        dragging = false;
        // Fires for every up or cancel handled here, whether or not a drag happened.
        if (scrollListener != null) {
            scrollListener.onScrollEnd();
        }
    }
}
