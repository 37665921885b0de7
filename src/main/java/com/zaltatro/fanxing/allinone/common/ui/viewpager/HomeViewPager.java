package com.zaltatro.fanxing.allinone.common.ui.viewpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/** The home page's ViewPager: swiping between pages can be turned off. */
public class HomeViewPager extends ViewPager {
    private boolean scrollable = true;

    public HomeViewPager(Context context) {
        super(context);
    }

    public HomeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    public void bindAdapter(PagerAdapter adapter) {
        setAdapter(adapter);
    }

    public void selectItem(int item) {
        setCurrentItem(item);
    }

    public void selectItem(int item, boolean smoothScroll) {
        setCurrentItem(item, smoothScroll);
    }

    /** Keeps limit pages on each side of the current one; keep tells whether pages are kept at all. */
    public void setOffscreenLimit(int limit, boolean keep) {
        setOffscreenPageLimit(keep ? limit : 1);
    }

    /** Tells the pager that its adapter's pages changed: true makes it rebuild them now. */
    public void setDataChanged(boolean changed) {
        if (changed && getAdapter() != null) {
            getAdapter().notifyDataSetChanged();
        }
    }

    public int getCurrentIndex() {
        return getCurrentItem();
    }

    public void selectPage(int index) {
        setCurrentItem(index);
    }

    /** Draws the pages with the effect while they scroll (none when null); reverse draws the last page first. */
    public void setPageEffect(boolean reverse, final LazyLoadViewPager.PageEffect effect) {
        setPageTransformer(reverse, effect == null ? null : new PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                effect.apply(page, position);
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return scrollable && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollable && super.onTouchEvent(ev);
    }
}
