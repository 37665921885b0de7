/*
 * Hosts a collapsible header above a scrolling child as a nested-scrolling parent. In
 * onNestedPreScroll it takes vertical deltas from the child and scrolls itself to collapse or
 * expand the header before the child sees them. Its scroll range runs from 0 to topViewHeight
 * minus a status-bar reserve, set in onSizeChanged and enforced in scrollTo, and flings it takes
 * over run on an OverScroller driven from computeScroll. When the header is fully expanded and the
 * user keeps pulling down, deltas go to ScrollCallback.onHeadScrolled, with onHeadReleased at the
 * end, and the shared headConsuming flag marks that state. Separately, dispatchTouchEvent reports
 * once per gesture whether it is horizontal to a DirectionListener.
 */
package com.zaltatro.fanxing.modul.information.ui.widge;

import android.content.Context;
import android.support.v4.view.NestedScrollingParent;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.OverScroller;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.DebugLog;
import com.zaltatro.shortvideo.common.utils.ScreenUtils;

/**
 * 主播资料页面HeadViewLayout
 */
public class KucyFxStickyHeadLayout extends LinearLayout implements NestedScrollingParent {

    /**
     * Runs flings started by flingHead; computeScroll reads its position each frame, and any new
     * nested scroll aborts it.
     */
    private OverScroller scroller;
    /**
     * Example: topView measured at 500 px, stickyTop 80 and bottomOffset 30 give 450.
     */
    private int topViewHeight;//头部的实际高度
    private View topView;
    ScrollCallback scrollCallback;
    private int lastDy;
    private int stickyTop;
    private int bottomOffset;
    private int touchSlop;
    private float lastTouchX;
    private float lastTouchY;
    /**
     * Status bar height; the header never collapses past topViewHeight minus this, so that much of
     * it stays on screen.
     */
    private int reserveHeight;
    private DirectionListener directionListener;
    /**
     * True from the first delta routed to onHeadScrolled until 200 ms after release; while set,
     * the layout does not scroll itself and onSizeChanged keeps the old topViewHeight.
     */
    boolean headConsuming = false;
    Runnable resetHeadRunnable = new Runnable() {
        @Override
        public void run() {
            headConsuming = false;
        }
    };
    /**
     * Makes the direction get reported only once per gesture; reset on ACTION_DOWN.
     */
    private boolean intentDecided = false;

    public KucyFxStickyHeadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        scroller = new OverScroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        reserveHeight = ScreenUtils.getStatusBarHeight(getContext());
    }

    /**
     * Takes effect at the next onSizeChanged, which subtracts it from the header's measured
     * height.
     */
    public void setStickyTop(int stickyTop) {
        this.stickyTop = stickyTop;
    }

    /**
     * Takes effect at the next onSizeChanged, which adds it to the header's measured height.
     */
    public void setBottomOffset(int offset) {
        bottomOffset = offset;
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        // A new touch scroll stops any fling still running so the two don't move the layout at
        // once; only vertical nested scrolls are accepted.
        cancelScrollerAnimation();
        return (nestedScrollAxes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int nestedScrollAxes) {
        DebugLog.debug("FxStickyNavLayout", "onNestedScrollAccepted:" + nestedScrollAxes);
    }

    @Override
    public void onStopNestedScroll(View target) {
        DebugLog.debug("FxStickyNavLayout", "onStopNestedScroll");
        // The 200 ms delay keeps headConsuming set briefly after release, so the layout still does
        // not scroll itself for deltas arriving just afterwards.
        if (scrollCallback != null && headConsuming) {
            scrollCallback.onHeadReleased();
            postDelayed(resetHeadRunnable, 200L);
        }
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        DebugLog.debug("FxStickyNavLayout", "onNestedScroll dyConsumed:" + dyConsumed + "|dyUnconsumed:" + dyUnconsumed);
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        DebugLog.debug("FxStickyNavLayout", "onNestedPreScroll \ndx:" + dx
                + "\ndy:" + dy + "\ngetScrollY:" + getScrollY());
        cancelScrollerAnimation();
        //是否把滚动事件交给head view处理
        boolean consumeToHead = dy > 0 && getScrollY() < topViewHeight - reserveHeight;
        // Kept so onNestedPreFling can compare the fling direction with the last drag direction.
        lastDy = dy;
        if (target == null) {
            return;
        }
        //列表是否还可以滚动
        boolean listCanScroll = dy > 0 ? ViewCompat.canScrollVertically(target, 1)
                : ViewCompat.canScrollVertically(target, -1);
        //滚动事件是否应该返回Head view
        boolean returnToHead = dy < 0 && getScrollY() > 0 && !listCanScroll;
        // Example: topViewHeight 450, reserve 60, scrollY 100 and dy 20 collapse the header to 120
        // and the list gets nothing; dy -20 with the list already at its top expands it back.
        if (!headConsuming && (consumeToHead || returnToHead)) {
            scrollBy(0, dy);
            consumed[1] = dy;
        } else if (getScrollY() <= 0 && (dy < 0 || headConsuming)) {
            //head view 已滑倒最顶部时，消耗滚动事件[准备释放列表，触发刷新]
            DebugLog.debug("FxStickyNavLayout", "head view consume");
            // Pull-down at full expansion: the whole delta is marked consumed even when no
            // callback is set, so the list does not move.
            dispatchHeadScroll(dy);
            consumed[1] = dy;
        }
    }

    private void dispatchHeadScroll(int dy) {
        if (scrollCallback != null) {
            headConsuming = true;
            scrollCallback.onHeadScrolled(dy);
        }
    }

    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        DebugLog.debug("FxStickyNavLayout", "onNestedFling \nvelocityY:" + velocityY + "\nconsumed:" + consumed);
        // Flings inside the header range are taken over at half speed and the list is told they
        // are handled; at scrollY of topViewHeight or more the list flings itself.
        if (getScrollY() >= topViewHeight) {
            return false;
        }
        flingHead((int) (velocityY * .5f));
        return true;
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        //down and head can't scroll   up and list can't scroll
        if ((lastDy > 0 && velocityY < 0) || (lastDy < 0 && velocityY > 0)) {
            return true;
        }
        return false;
    }

    @Override
    public int getNestedScrollAxes() {
        DebugLog.error("FxStickyNavLayout", "getNestedScrollAxes");
        return ViewCompat.SCROLL_AXIS_VERTICAL;
    }

    private void cancelScrollerAnimation() {
        if (scroller != null && !scroller.isFinished()) {
            DebugLog.debug("FxStickyNavLayout", "onStartNestedScroll, but mScroller is scrolling");
            scroller.abortAnimation();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // onSizeChanged reads this view's height, so the inflated children must include this id.
        topView = findViewById(R.id.fa_userinfo_top_layout);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //重新计算原高度限制
        getChildAt(0).measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        setMeasuredDimension(getMeasuredWidth(), getChildAt(0).getMeasuredHeight());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Size changes during a pull leave topViewHeight as it was.
        if (headConsuming) {
            return;
        }
        topViewHeight = topView.getMeasuredHeight() - stickyTop + bottomOffset;
        DebugLog.debug("FxStickyNavLayout", "onSizeChanged mTopViewHeight:" + topViewHeight);
    }

    public void flingHead(int velocityY) {
        // The fling range is 0 to topViewHeight, and scrollTo clamps each frame further to the
        // reserve limit.
        scroller.fling(0, getScrollY(), 0, velocityY, 0, 0, 0, topViewHeight);
        ViewCompat.postInvalidateOnAnimation(KucyFxStickyHeadLayout.this);
    }

    public void setScrollCallback(ScrollCallback callback) {
        scrollCallback = callback;
    }

    @Override
    public void scrollTo(int x, int y) {
        final int lastY = getScrollY();
        // Skips the callback as well when already pinned at 0 or at topViewHeight and asked to
        // move further the same way.
        if ((lastY == topViewHeight && y >= lastY) || (lastY == 0 && y <= lastY)) {
            return;
        }
        DebugLog.debug("FxStickyNavLayout", "scrollTo y:" + y);
        if (y < 0) {
            y = 0;
        }
        // A y above topViewHeight - reserveHeight is clamped to it. Example: 450 - 60 =
        // 390, so a request for 400 scrolls to 390.
        if (y > topViewHeight - reserveHeight) {
            y = topViewHeight - reserveHeight;
        }
        // Reported with the clamped y even when the position does not change.
        if (scrollCallback != null) {
            scrollCallback.onContentScrolled(x, y);
        }
        if (y != getScrollY()) {
            super.scrollTo(x, y);
        }
    }

    @Override
    public void computeScroll() {
        // computeScrollOffset stays true until the fling ends, and invalidate schedules the next
        // frame.
        if (scroller.computeScrollOffset()) {
            DebugLog.debugFormat("FxStickyNavLayout", "computeScroll y = %d", new Object[]{scroller.getCurrY()});
            scrollTo(0, scroller.getCurrY());
            invalidate();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        final int action = ev.getAction();
        final float x = ev.getX();
        final float y = ev.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastTouchX = x;
                lastTouchY = y;
                intentDecided = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float xDiff = Math.abs(lastTouchX - x);
                float yDiff = Math.abs(lastTouchY - y);
                // Example: with touchSlop 8, xDiff 3 and yDiff 20 count as vertical; equal
                // distances count as horizontal.
                if ((xDiff >= touchSlop || yDiff >= touchSlop) && !intentDecided) {
                    if (yDiff > xDiff) {
                        notifyDirection(true);
                    } else {
                        notifyDirection(false);
                    }
                    intentDecided = true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // Both end-of-gesture cases report isHorizontal true to the listener.
                notifyDirection(false);
                break;
            case MotionEvent.ACTION_UP:
                notifyDirection(false);
                break;
        }
        // Events are only observed here and always passed on to the normal dispatch.
        return super.dispatchTouchEvent(ev);
    }

    private void notifyDirection(boolean isVertical) {
        if (directionListener != null) {
            // Inverted, because the listener receives whether the gesture is horizontal.
            directionListener.onDirectionDecided(!isVertical);
        }
    }

    public interface DirectionListener {
        void onDirectionDecided(boolean isHorizontal);
    }

    /**
     * onHeadScrolled gets pull deltas at full expansion, onHeadReleased ends such a pull, and
     * onContentScrolled gets each clamped scrollTo target.
     */
    public interface ScrollCallback {
        void onHeadScrolled(int dy);

        void onHeadReleased();

        void onContentScrolled(int x, int y);
    }
}
