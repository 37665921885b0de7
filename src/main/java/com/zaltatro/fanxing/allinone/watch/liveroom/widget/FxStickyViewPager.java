/*
 * Lets a host replace the pager's answer to canScrollHorizontally; with no callback set,
 * ViewPager's own answer is used.
 */
package com.zaltatro.fanxing.allinone.watch.liveroom.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 吸顶布局里的分页：能否左右翻页由宿主的 ScrollCallback 决定（没有时按 ViewPager 自己的判断）。
 */
public class FxStickyViewPager extends ViewPager {

    public interface ScrollCallback {
        boolean canScrollLeft();

        boolean canScrollRight();
    }

    /**
     * Same check in backward/forward terms; setScrollChecker adapts it to a ScrollCallback,
     * backward to left and forward to right.
     */
    public interface ScrollChecker {
        boolean canScrollBackward();

        boolean canScrollForward();
    }

    private ScrollCallback scrollCallback;

    public FxStickyViewPager(Context context) {
        super(context);
    }

    public FxStickyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollCallback(ScrollCallback callback) {
        this.scrollCallback = callback;
    }

    public void setScrollChecker(final ScrollChecker checker) {
        // A null checker clears the callback, which restores ViewPager's own check.
        setScrollCallback(checker == null ? null : new ScrollCallback() {
            @Override
            public boolean canScrollLeft() {
                return checker.canScrollBackward();
            }

            @Override
            public boolean canScrollRight() {
                return checker.canScrollForward();
            }
        });
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        if (scrollCallback == null) {
            return super.canScrollHorizontally(direction);
        }
        // Negative directions ask canScrollLeft; zero and positive ones ask canScrollRight.
        return direction < 0 ? scrollCallback.canScrollLeft() : scrollCallback.canScrollRight();
    }
}
