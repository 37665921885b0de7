/*
 * Builds on FxUserInfoScrollLayout: the sticky line handed to the base is the sum of a status-bar
 * offset and a sticky offset, and scrolling is reported through this class's own listener.
 * Position changes come from a base ScrollListener installed in the constructor and are turned
 * into deltas. Raw finger movement is read in dispatchTouchEvent before any child or the base sees
 * the event, so it is reported whoever consumes it.
 */
package com.zaltatro.fanxing.allinone.watch.liveroom.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 话题页的吸顶布局：头部随手指滚走，最后一个子视图（标签与分页）停在状态栏与吸顶偏移之下。
 * 监听者收到布局的滚动（onScrollChanged）、每次手指移动的距离（onScrollBy，不论由谁消费）和手势结束（onScrollEnd）。
 */
public class FxStickyNavLayout extends FxUserInfoScrollLayout {

    public interface OnScrollListener {
        void onScrollChanged(int t, int dy);

        void onScrollBy(int dy);

        void onScrollEnd();
    }

    private int statusBarOffset;
    private int stickyOffset;
    private int lastScrollY;
    private float lastTouchY;
    private OnScrollListener onScrollListener;

    public FxStickyNavLayout(Context context) {
        this(context, null);
    }

    public FxStickyNavLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Takes the base's single ScrollListener slot; a later setScrollListener call replaces it
        // and onScrollChanged stops being reported.
        setScrollListener(new ScrollListener() {
            @Override
            public void onScroll(int curY, int maxY) {
                // Delta from the previous reported position, which starts at 0; e.g. positions 120
                // then 90 give dy 120 then -30.
                int dy = curY - lastScrollY;
                lastScrollY = curY;
                if (onScrollListener != null) {
                    onScrollListener.onScrollChanged(curY, dy);
                }
            }

            @Override
            public void onTopSlideDownStart(int dy) {
            }

            @Override
            public void onTopSlideDownEnd() {
            }

            @Override
            public void onScrollEnd() {
            }
        });
    }

    public void setStatusBarOffset(int statusBarOffset) {
        this.statusBarOffset = statusBarOffset;
        // Both setters push the sum to the base: status bar 60 and sticky 120 give a sticky line
        // of 180.
        super.setStickyOffset(statusBarOffset + stickyOffset);
    }

    @Override
    public void setStickyOffset(int stickyOffset) {
        this.stickyOffset = stickyOffset;
        super.setStickyOffset(statusBarOffset + stickyOffset);
    }

    public void setOnScrollListener(OnScrollListener listener) {
        this.onScrollListener = listener;
    }

    /** The header's stop below the status bar. */
    public void setTopOffset(int topOffset) {
        setStatusBarOffset(topOffset);
    }

    public void scrollToSticky() {
        scrollToStickyPosition();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (onScrollListener != null) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    lastTouchY = ev.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Positive when the finger moves up; lastTouchY only moves once a whole pixel
                    // has built up, so slow sub-pixel drags are still reported.
                    int dy = (int) (lastTouchY - ev.getY());
                    if (dy != 0) {
                        lastTouchY = ev.getY();
                        onScrollListener.onScrollBy(dy);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    onScrollListener.onScrollEnd();
                    break;
                default:
                    break;
            }
        }
        // The event is always passed on; the listener only observes.
        return super.dispatchTouchEvent(ev);
    }
}
