/*
 * Subclasses the support library's NestedScrollView to report each scroll change to up to two
 * listeners of its own, one per listener interface, both receiving this subclass rather than the
 * support type. Each setter keeps a single listener and replaces any earlier one; passing null
 * stops its reports.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui.dialogtab;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The support NestedScrollView, telling its own listeners (which get this type) of each scroll.
 */
public class NestedScrollView extends android.support.v4.widget.NestedScrollView {

    public interface OnScrollChangeListener {
        void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY);
    }

    public interface OnScrollChangedListener {
        void onScrollChanged(NestedScrollView v, int l, int t, int oldl, int oldt);
    }

    private OnScrollChangeListener scrollChangeListener;
    private OnScrollChangedListener scrollChangedListener;

    public NestedScrollView(Context context) {
        super(context);
    }

    public NestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollChangeListener(OnScrollChangeListener listener) {
        scrollChangeListener = listener;
    }

    public void setOnScrollListener(OnScrollChangedListener listener) {
        scrollChangedListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The superclass runs first so the support view's own scroll handling is done before
        // listeners see the new position; the change listener is then told before the changed
        // listener.
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollChangeListener != null) {
            scrollChangeListener.onScrollChange(this, l, t, oldl, oldt);
        }
        if (scrollChangedListener != null) {
            scrollChangedListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }
}
