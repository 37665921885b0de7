/*
 * Holds at most one view and listener pair. Because observe calls stop first, a new pair always
 * replaces the old one.
 */
package com.zaltatro.fanxing.allinone.base.famp.ui.utils;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Registers one global-layout listener on a view's tree and removes it again on stop().
 */
public class GlobalLayoutObserver {
    private View view;
    private ViewTreeObserver.OnGlobalLayoutListener listener;

    public void observe(View view, ViewTreeObserver.OnGlobalLayoutListener listener) {
        stop();
        // With null arguments, the previous listener is still removed and nothing new is
        // registered.
        if (view == null || listener == null) {
            return;
        }
        this.view = view;
        this.listener = listener;
        view.getViewTreeObserver().addOnGlobalLayoutListener(listener);
    }

    public void stop() {
        if (view != null && listener != null) {
            view.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
        }
        // Clearing both fields makes a second stop call do nothing.
        view = null;
        listener = null;
    }
}
