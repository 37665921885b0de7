/*
 * A ScrollView that reports the vertical change of each scroll step to a single optional listener;
 * horizontal movement is not passed on.
 */
package com.zaltatro.fanxing.modul.dynamics.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that tells a listener how far each scroll step moved (dy, positive downwards).
 */
public class FxScrollView extends ScrollView {

    public interface OnScrollListener {
        void onScrollChanged(int dy);
    }

    /**
     * Null until set; each call to setOnScrollListener replaces the previous listener, and passing
     * null stops the reports.
     */
    private OnScrollListener onScrollListener;

    public FxScrollView(Context context) {
        super(context);
    }

    public FxScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollListener(OnScrollListener listener) {
        this.onScrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The ScrollView's own handling runs first, so the listener sees the step after the view
        // has taken it.
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollListener != null) {
            // The change is t minus oldt: scrolling from 120 to 150 reports 30, and going back up
            // from 150 to 100 reports -50.
            onScrollListener.onScrollChanged(t - oldt);
        }
    }
}
