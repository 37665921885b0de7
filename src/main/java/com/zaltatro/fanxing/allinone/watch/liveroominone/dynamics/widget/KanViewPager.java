package com.zaltatro.fanxing.allinone.watch.liveroominone.dynamics.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The photo viewer's pager. A drag past the first or last page (as the edge listener tells) is
 * left to the parent instead of being taken by the pager; zoomed image pages that throw on
 * multi-touch do not crash it.
 */
public class KanViewPager extends ViewPager {

    public interface PageEdgeListener {
        boolean hasPrevious();

        boolean hasNext();
    }

    private PageEdgeListener edgeListener;
    private float downX;

    public KanViewPager(Context context) {
        super(context);
    }

    public KanViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPageEdgeListener(PageEdgeListener listener) {
        this.edgeListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && edgeListener != null) {
            float dx = ev.getX() - downX;
            if ((dx > 0 && !edgeListener.hasPrevious()) || (dx < 0 && !edgeListener.hasNext())) {
                return false;
            }
        }
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
