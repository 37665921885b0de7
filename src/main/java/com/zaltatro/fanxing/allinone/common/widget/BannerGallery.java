/*
 * Drives page changes with one Runnable, autoScrollTask, which reposts itself every interval
 * milliseconds while autoScrolling is true; a touch down cancels the pending run and an up or
 * cancel posts a new one. autoScrollEnabled remembers the wish to auto-scroll across detach and
 * attach, while autoScrolling says whether the loop is running now. Flings become single key-style
 * moves, so one gesture moves at most one item.
 */
package com.zaltatro.fanxing.allinone.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.Gallery;

/**
 * 轮播图：横向画廊，开启后每隔一段时间自动翻到下一张（到最后一张回到第一张）；手指按下时暂停，
 * 松开后继续。用户翻页时通知 OnPageScrollListener；ScrollInterceptor 可以不让某次拖动翻页。
 * 给了外层可滑动的父View（如 ViewPager）时，拖动期间不让它抢走手势。
 */
@SuppressWarnings("deprecation")
public class BannerGallery extends Gallery {

    public interface OnPageScrollListener {
        /** @param scrolling true 为自动翻页，false 为用户拖动翻页 */
        void onScrollPage(boolean scrolling, int position);
    }

    public interface ScrollInterceptor {
        /** 返回 true 时这次拖动不翻页 */
        boolean shouldNotInterceptScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY);
    }

    /**
     * Milliseconds between automatic page moves; setAutoScrollInterval keeps it at 500 or more.
     */
    private long interval = 3000;
    private boolean autoScrollEnabled;
    private boolean autoScrolling;
    private ViewGroup parentView;
    private OnPageScrollListener pageScrollListener;
    private ScrollInterceptor scrollInterceptor;

    private final Runnable autoScrollTask = new Runnable() {
        @Override
        public void run() {
            // Returning without reposting ends the loop, so a banner with zero or one item stops
            // auto-scrolling until startAutoScroll runs again.
            if (!autoScrolling || getCount() <= 1) {
                return;
            }
            int next = getSelectedItemPosition() + 1;
            // Past the last item it jumps straight back to item 0; otherwise it moves one item
            // right as a D-pad press would. With 4 items and item 3 selected, next is 4, so
            // selection goes to 0.
            if (next >= getCount()) {
                setSelection(0);
            } else {
                onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
            }
            if (pageScrollListener != null) {
                pageScrollListener.onScrollPage(true, getSelectedItemPosition());
            }
            postDelayed(this, interval);
        }
    };

    public BannerGallery(Context context) {
        super(context);
    }

    public BannerGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAutoScrollInterval(long intervalMs) {
        // Example: 200 becomes 500 and 3000 stays 3000. A run already posted keeps its old delay;
        // the new interval applies from the next posting.
        this.interval = Math.max(500, intervalMs);
    }

    public void setAutoPlayInterval(long intervalMs) {
        setAutoScrollInterval(intervalMs);
    }

    public void setAutoScrollEnabled(boolean enabled) {
        this.autoScrollEnabled = enabled;
        if (enabled) {
            startAutoScroll();
        } else {
            stopAutoScroll();
        }
    }

    public void startAutoScroll() {
        // Removing first keeps repeated calls from queuing a second copy of the task.
        removeCallbacks(autoScrollTask);
        autoScrolling = true;
        postDelayed(autoScrollTask, interval);
    }

    public void startAutoPlay() {
        startAutoScroll();
    }

    public void stopAutoScroll() {
        autoScrolling = false;
        removeCallbacks(autoScrollTask);
    }

    public void stopAutoPlay() {
        stopAutoScroll();
    }

    public void setParentView(ViewGroup parent) {
        this.parentView = parent;
    }

    public void setOnPageScrollListener(OnPageScrollListener listener) {
        this.pageScrollListener = listener;
    }

    public void setScrollInterceptor(ScrollInterceptor interceptor) {
        this.scrollInterceptor = interceptor;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (scrollInterceptor != null && scrollInterceptor.shouldNotInterceptScroll(e1, e2, distanceX, distanceY)) {
            return false;
        }
        return super.onScroll(e1, e2, distanceX, distanceY);
    }

    /** 一次只翻一页：把快速滑动换成一次方向键翻页 */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Positive velocityX is a swipe to the right, which shows the previous item; returning
        // true stops Gallery's own fling, so the key move is the only movement.
        int key = velocityX > 0 ? KeyEvent.KEYCODE_DPAD_LEFT : KeyEvent.KEYCODE_DPAD_RIGHT;
        onKeyDown(key, null);
        if (pageScrollListener != null) {
            pageScrollListener.onScrollPage(false, getSelectedItemPosition());
        }
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (parentView != null) {
                    // Stops the given parent, such as a ViewPager, from taking over the drag while
                    // the finger is down.
                    parentView.requestDisallowInterceptTouchEvent(true);
                }
                // Pauses the pending move without clearing autoScrolling, so the release can
                // resume it.
                removeCallbacks(autoScrollTask);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (parentView != null) {
                    parentView.requestDisallowInterceptTouchEvent(false);
                }
                if (autoScrolling) {
                    // Resumes with a full interval after release, not with what was left of the
                    // old one.
                    postDelayed(autoScrollTask, interval);
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts only when enabled through setAutoScrollEnabled(true); a loop begun with
        // startAutoScroll alone is not brought back after a detach.
        if (autoScrollEnabled && !autoScrolling) {
            startAutoScroll();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(autoScrollTask);
        // Clearing the flag lets onAttachedToWindow tell that the loop must be restarted.
        autoScrolling = false;
        super.onDetachedFromWindow();
    }
}
