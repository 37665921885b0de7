/*
 * A ViewPager whose touch handling depends on one flag. When it is off, the pager neither
 * intercepts its children's touches nor consumes touches itself. Page changes made from code do
 * not go through these overrides.
 */
package com.zaltatro.fanxing.allinone.common.widget.common;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/** The app's ViewPager, as its layouts name it; swiping between pages can be turned off. */
public class CustomViewPager extends ViewPager {
    private boolean scrollable = true;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Because of the short circuit, with scrolling off the superclass never sees the event, so
        // it cannot start a drag.
        return scrollable && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollable && super.onTouchEvent(ev);
    }
}
