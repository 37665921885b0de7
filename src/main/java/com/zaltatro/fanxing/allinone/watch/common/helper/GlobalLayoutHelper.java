/*
 * Tracks at most one view plus one layout listener and one pre-draw listener, so they can be taken
 * off the view's tree observer later. Several public names forward to the same add and remove
 * paths, and remove works on whichever view was stored last.
 */
package com.zaltatro.fanxing.allinone.watch.common.helper;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 给一个 View 挂布局/绘制前监听：每个 helper 记住它挂上的监听，remove 时摘掉。
 */
public class GlobalLayoutHelper {

    private View view;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    private ViewTreeObserver.OnPreDrawListener preDrawListener;

    public void addOnGlobalLayoutListener(View view, ViewTreeObserver.OnGlobalLayoutListener listener) {
        // A null view or listener changes nothing, so an earlier registration stays tracked.
        if (view == null || listener == null) {
            return;
        }
        this.view = view;
        // Only the latest layout listener is kept, and remove detaches that one.
        this.layoutListener = listener;
        view.getViewTreeObserver().addOnGlobalLayoutListener(listener);
    }

    public void addGlobalLayoutListener(View view, ViewTreeObserver.OnGlobalLayoutListener listener) {
        // Same as addOnGlobalLayoutListener, as are addListener, observe and register.
        addOnGlobalLayoutListener(view, listener);
    }

    public void addListener(View view, ViewTreeObserver.OnGlobalLayoutListener listener) {
        addOnGlobalLayoutListener(view, listener);
    }

    public void observe(View view, ViewTreeObserver.OnGlobalLayoutListener listener) {
        addOnGlobalLayoutListener(view, listener);
    }

    public void register(View view, ViewTreeObserver.OnGlobalLayoutListener listener) {
        addOnGlobalLayoutListener(view, listener);
    }

    public void addOnPreDrawListener(View view, ViewTreeObserver.OnPreDrawListener listener) {
        if (view == null || listener == null) {
            return;
        }
        // Layout and pre-draw registrations share this one view field.
        this.view = view;
        this.preDrawListener = listener;
        view.getViewTreeObserver().addOnPreDrawListener(listener);
    }

    /** 摘掉本 helper 挂上的监听 */
    private void remove() {
        if (view == null) {
            return;
        }
        // The observer is fetched fresh at remove time rather than kept from add.
        ViewTreeObserver observer = view.getViewTreeObserver();
        if (layoutListener != null) {
            observer.removeOnGlobalLayoutListener(layoutListener);
        }
        if (preDrawListener != null) {
            observer.removeOnPreDrawListener(preDrawListener);
        }
        // Clearing all three makes a repeated remove return at the null check.
        layoutListener = null;
        preDrawListener = null;
        view = null;
    }

    public void removeOnGlobalLayoutListener() {
        remove();
    }

    public void removeListener() {
        remove();
    }

    public void unregister() {
        remove();
    }

    public void release() {
        remove();
    }
}
