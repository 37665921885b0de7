/*
 * Links the dots to a ViewPager: the page count is read from its adapter at every page selection
 * and once at setup, with a missing adapter counting as no pages.
 */
package com.zaltatro.fanxing.allinone.common.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/** Dots that follow a ViewPager: one a page, the current page's selected. */
public class CirclePageIndicator extends CircleIndicator {

    public CirclePageIndicator(Context context) {
        super(context);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(final ViewPager viewPager) {
        // Each call adds another listener and none is removed, so the pager keeps updating this
        // view.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                update(viewPager.getAdapter() != null ? viewPager.getAdapter().getCount() : 0, position);
            }
        });
        update(viewPager.getAdapter() != null ? viewPager.getAdapter().getCount() : 0, viewPager.getCurrentItem());
    }
}
