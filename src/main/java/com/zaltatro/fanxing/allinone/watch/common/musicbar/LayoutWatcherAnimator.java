package com.zaltatro.fanxing.allinone.watch.common.musicbar;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Puts one listener on a view's tree (layout or pre-draw) and takes it off again on release, so
 * a one-shot layout animation or keyboard watch does not outlive its page.
 */
public class LayoutWatcherAnimator {
    private View view;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    private ViewTreeObserver.OnPreDrawListener preDrawListener;

    /** Hears every layout of the view's tree. */
    public void watch(View view, ViewTreeObserver.OnGlobalLayoutListener listener) {
        release();
        if (view == null || listener == null) {
            return;
        }
        this.view = view;
        this.layoutListener = listener;
        view.getViewTreeObserver().addOnGlobalLayoutListener(listener);
    }

    public void register(View view, ViewTreeObserver.OnGlobalLayoutListener listener) {
        watch(view, listener);
    }

    /** Hears the view's tree before each draw. */
    public void observe(View view, ViewTreeObserver.OnPreDrawListener listener) {
        release();
        if (view == null || listener == null) {
            return;
        }
        this.view = view;
        this.preDrawListener = listener;
        view.getViewTreeObserver().addOnPreDrawListener(listener);
    }

    public void release() {
        if (view != null) {
            ViewTreeObserver observer = view.getViewTreeObserver();
            if (observer.isAlive()) {
                if (layoutListener != null) {
                    observer.removeOnGlobalLayoutListener(layoutListener);
                }
                if (preDrawListener != null) {
                    observer.removeOnPreDrawListener(preDrawListener);
                }
            }
        }
        view = null;
        layoutListener = null;
        preDrawListener = null;
    }
}
