/*
 * onInterceptTouchEvent records the DOWN point and takes the gesture over once a MOVE is a clear
 * rightward drag; onTouchEvent then shifts the content's translationX through moveTo, which also
 * redraws the shadow and reports progress to the page listener. On UP or CANCEL the drag distance
 * and velocity decide whether settle animates the content off to the right or back to 0, and the
 * animation's end sets closed and calls the listeners. downX, dragging and closed are shared
 * across these steps, and setContent must be called first, since canSlide refuses every gesture
 * while content is null.
 */
package com.zaltatro.fanxing.allinone.common.base;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 右滑关闭页面的容器：内容可向右拖动，松手时拖过 getSlidingOffset() 或快速右划就滑出并通知关闭，
 * 否则回到原位。滑动模式 0 不可滑动，1 从任意位置右划，2 只从左边缘右划。
 */
public class SlidingLayout extends FrameLayout {

    public interface OnSlideCloseListener {
        void onSlideClosed();
    }

    public interface OnSlideOpenListener {
        void onSlideOpened();
    }

    public interface OnSlidePageListener {
        void onSlidePageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onSlidePageSelected(int position);
    }

    /**
     * Width in dp of the left strip where mode 2 accepts a drag; it is multiplied by the display
     * density, e.g. 24dp at density 3 is 72px.
     */
    private static final int EDGE_DP = 24;

    /**
     * The single dragged child; only its translationX changes, while the layout itself stays in
     * place.
     */
    private View content;
    private boolean slidingEnabled = true;
    private boolean touchEnabled = true;
    private boolean shadowEnabled = true;
    private int shadowWidth;
    /**
     * Defaults to 1, so a new layout slides from anywhere; canSlide only tests for 0 and 2, so any
     * other value behaves like 1.
     */
    private int slidingMode = 1;
    /**
     * Tested with getHitRect, which is in the view's parent's coordinates, against the touch point
     * in this layout's coordinates.
     */
    private final List<View> ignoredViews = new ArrayList<>();
    /**
     * Tested with getGlobalVisibleRect against the raw screen coordinates of the touch.
     */
    private final List<View> ignoredGlobalViews = new ArrayList<>();
    private OnSlideCloseListener closeListener;
    private OnSlideOpenListener openListener;
    private OnSlidePageListener pageListener;

    private final int touchSlop;
    private final int minFlingVelocity;
    /**
     * Holds the DOWN position until a drag starts; from then on it is moved to each event's X, so
     * every MOVE applies only its own delta.
     */
    private float downX;
    private float downY;
    private boolean dragging;
    /**
     * Set when a close animation ends and never cleared here, so afterwards canSlide refuses every
     * gesture and isOpen returns false.
     */
    private boolean closed;
    /**
     * Obtained on the first event of a drag and recycled and nulled on UP or CANCEL.
     */
    private VelocityTracker velocityTracker;
    /**
     * Goes from about 20% black to transparent, laid out right to left, so the dark end sits at
     * the content's left edge.
     */
    private final GradientDrawable shadow = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT,
            new int[]{0x33000000, 0x00000000});

    public SlidingLayout(Context context) {
        super(context);
        ViewConfiguration config = ViewConfiguration.get(context);
        touchSlop = config.getScaledTouchSlop();
        // Eight times the system minimum fling speed, so only a clearly fast swipe closes the page
        // short of the offset; a system minimum of 50 px/s gives 400 px/s.
        minFlingVelocity = config.getScaledMinimumFlingVelocity() * 8;
        setWillNotDraw(false);
    }

    public void setContent(View view) {
        // Any earlier content is removed, so at most one child is dragged; the new view fills the
        // layout.
        if (content != null) {
            removeView(content);
        }
        content = view;
        addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setSlidingEnabled(boolean enabled) {
        this.slidingEnabled = enabled;
    }

    public boolean isSlidingEnabled() {
        return slidingEnabled;
    }

    public void setTouchEnabled(boolean enabled) {
        this.touchEnabled = enabled;
    }

    public void setSlidingMode(int mode) {
        this.slidingMode = mode;
    }

    public void setShadowWidth(int width) {
        this.shadowWidth = width;
        invalidate();
    }

    public void setShadowEnabled(boolean enabled) {
        this.shadowEnabled = enabled;
        invalidate();
    }

    public void setOnSlideCloseListener(OnSlideCloseListener listener) {
        this.closeListener = listener;
    }

    public void setOnSlideOpenListener(OnSlideOpenListener listener) {
        this.openListener = listener;
    }

    public void setOnSlidePageListener(OnSlidePageListener listener) {
        this.pageListener = listener;
    }

    public void addIgnoredView(View view) {
        addIgnoredView(view, false);
    }

    /**
     * @param globalRect true 时按屏幕坐标判断触点是否落在该 View 上
     */
    public void addIgnoredView(View view, boolean globalRect) {
        // Null and duplicates in the chosen list are ignored, but one view can be in both lists if
        // added once with each flag.
        List<View> list = globalRect ? ignoredGlobalViews : ignoredViews;
        if (view != null && !list.contains(view)) {
            list.add(view);
        }
    }

    public void removeIgnoredView(View view) {
        ignoredViews.remove(view);
        ignoredGlobalViews.remove(view);
    }

    /** 页面处于展开（未滑走）状态 */
    public boolean isOpen() {
        // A content view shifted by any amount, e.g. mid-drag, counts as not open.
        return !closed && (content == null || content.getTranslationX() == 0);
    }

    /** 松手时超过这个距离就滑出关闭，默认为宽度的三分之一 */
    protected int getSlidingOffset() {
        // On a 1080px-wide layout this is 360; integer division rounds down.
        return getWidth() / 3;
    }

    private boolean canSlide(MotionEvent ev) {
        if (!slidingEnabled || !touchEnabled || slidingMode == 0 || content == null || closed) {
            return false;
        }
        // Mode 2 refuses a touch past the edge strip, e.g. x = 100 when the strip is 72px wide.
        if (slidingMode == 2 && ev.getX() > EDGE_DP * getResources().getDisplayMetrics().density) {
            return false;
        }
        // One Rect is reused for every hit test below.
        Rect rect = new Rect();
        for (View view : ignoredViews) {
            // Hidden views never block a drag.
            if (view.isShown()) {
                view.getHitRect(rect);
                if (rect.contains((int) ev.getX(), (int) ev.getY())) {
                    return false;
                }
            }
        }
        for (View view : ignoredGlobalViews) {
            // getGlobalVisibleRect returns false when no part of the view is visible, so such a
            // view cannot block.
            if (view.isShown() && view.getGlobalVisibleRect(rect) && rect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                // Every new gesture starts out not dragging.
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                float dy = Math.abs(ev.getY() - downY);
                // The gesture is taken over only for a rightward move past touch slop that is
                // mostly horizontal, with dx above twice dy: dx 30 and dy 10 pass, dy 20 fails. It
                // must also have started where canSlide allows.
                if (dx > touchSlop && dx > dy * 2 && canSlideFrom(downX, downY, ev)) {
                    dragging = true;
                    // The reference point is reset here, so the distance covered before the
                    // takeover is not applied to the content.
                    downX = ev.getX();
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Runs canSlide against where the gesture began, so the edge test and the ignored-view tests
     * use the DOWN point; a copy of the event is moved, so the caller's event is untouched, and
     * the copy is recycled.
     */
    private boolean canSlideFrom(float x, float y, MotionEvent current) {
        MotionEvent down = MotionEvent.obtain(current);
        down.setLocation(x, y);
        boolean can = canSlide(down);
        down.recycle();
        return can;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging) {
            if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
                // A move that the children let through starts the drag as an intercepted one does.
                onInterceptTouchEvent(ev);
                return true;
            }
            // Returning true for an allowed DOWN is what lets the following MOVEs reach this
            // method when no child consumed the DOWN; a refused DOWN returns false.
            return ev.getActionMasked() == MotionEvent.ACTION_DOWN && canSlide(ev);
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // This move's delta is added to the current translation and clamped at 0, so the
                // content never moves left of rest: translation 100, last X 200 and new X 150 give
                // 50, while new X 50 gives 0.
                float offset = Math.max(0, content.getTranslationX() + ev.getX() - downX);
                downX = ev.getX();
                moveTo(offset);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The unit is pixels per second, and a rightward swipe gives a positive X
                // velocity.
                velocityTracker.computeCurrentVelocity(1000);
                float velocity = velocityTracker.getXVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                dragging = false;
                // CANCEL settles the same way as UP. On a 1080px layout, a slow release at 300px
                // stays under the 360px offset and goes back to 0.
                boolean close = content.getTranslationX() > getSlidingOffset() || velocity > minFlingVelocity;
                settle(close);
                break;
            default:
                break;
        }
        return true;
    }

    private void moveTo(float offset) {
        content.setTranslationX(offset);
        invalidate();
        if (pageListener != null) {
            // At least 1, so the fraction cannot divide by zero before layout.
            int width = Math.max(1, getWidth());
            // Position is -1 at rest and 0 while shifted, with the offset as a fraction of the
            // width: 540 of 1080 gives 0.5.
            pageListener.onSlidePageScrolled(offset == 0 ? -1 : 0, offset / width, (int) offset);
        }
    }

    private void settle(final boolean close) {
        // Animates from the current translation either to the full width, off screen, or back to
        // 0, over 200 ms.
        ValueAnimator animator = ValueAnimator.ofFloat(content.getTranslationX(), close ? getWidth() : 0);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame goes through moveTo, so the shadow and the page listener follow the
                // animation.
                moveTo((Float) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (close) {
                    // closed is set before the callbacks, so listeners already see isOpen as
                    // false.
                    closed = true;
                    if (pageListener != null) {
                        // Page 1 means slid away and page 0 means back in place.
                        pageListener.onSlidePageSelected(1);
                    }
                    if (closeListener != null) {
                        closeListener.onSlideClosed();
                    }
                } else {
                    if (pageListener != null) {
                        pageListener.onSlidePageSelected(0);
                    }
                    if (openListener != null) {
                        openListener.onSlideOpened();
                    }
                }
            }
        });
        animator.start();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // The shadow is drawn only while the content is shifted right, and after the children so
        // it lies on top of them.
        if (content != null && shadowEnabled && shadowWidth > 0 && content.getTranslationX() > 0) {
            int left = (int) content.getTranslationX();
            // Translation 200 with shadowWidth 30 fills x from 170 to 200 over the full height.
            shadow.setBounds(left - shadowWidth, 0, left, getHeight());
            shadow.draw(canvas);
        }
    }
}
