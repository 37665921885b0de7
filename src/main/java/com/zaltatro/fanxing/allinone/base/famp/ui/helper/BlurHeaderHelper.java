package com.zaltatro.fanxing.allinone.base.famp.ui.helper;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Holds one global-layout listener on a view's tree and takes it off again, so that a page
 * listens to its header's layout only while it lives. A new listener replaces the old one.
 */
public class BlurHeaderHelper {

    private View view;
    private ViewTreeObserver.OnGlobalLayoutListener listener;

    public void addGlobalLayoutListener(View target, ViewTreeObserver.OnGlobalLayoutListener layoutListener) {
        removeGlobalLayoutListener();
        if (target == null || layoutListener == null) {
            return;
        }
        view = target;
        listener = layoutListener;
        target.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    public void addOnGlobalLayoutListener(View target, ViewTreeObserver.OnGlobalLayoutListener layoutListener) {
        addGlobalLayoutListener(target, layoutListener);
    }

    public void register(View target, ViewTreeObserver.OnGlobalLayoutListener layoutListener) {
        addGlobalLayoutListener(target, layoutListener);
    }

    public void removeGlobalLayoutListener() {
        if (view != null && listener != null) {
            view.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
        }
        view = null;
        listener = null;
    }

    public void removeOnGlobalLayoutListener() {
        removeGlobalLayoutListener();
    }

    public void release() {
        removeGlobalLayoutListener();
    }
}
