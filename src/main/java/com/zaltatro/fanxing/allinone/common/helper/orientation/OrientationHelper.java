/*
 * register records the current configuration orientation and hooks the decor view's layout pass.
 * Each pass rereads the orientation and calls the listener only when it differs, passing the old
 * value and then the new one. Because register releases first, a helper watches one activity at a
 * time.
 */
package com.zaltatro.fanxing.allinone.common.helper.orientation;

import android.app.Activity;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 监听页面的横竖屏：每次布局时比较当前方向，变了就通知回调
 */
public class OrientationHelper implements ViewTreeObserver.OnGlobalLayoutListener {

    private Activity activity;
    private View root;
    private OrientationListener listener;
    private int orientation;

    public void register(Activity activity, OrientationListener listener) {
        release();
        // A null activity or a missing window leaves the helper released, with no watch.
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        this.activity = activity;
        this.listener = listener;
        this.orientation = activity.getResources().getConfiguration().orientation;
        root = activity.getWindow().getDecorView();
        root.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void release() {
        if (root != null) {
            root.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
        root = null;
        activity = null;
        listener = null;
    }

    @Override
    public void onGlobalLayout() {
        if (activity == null || listener == null) {
            return;
        }
        int current = activity.getResources().getConfiguration().orientation;
        // Example: portrait (1) to landscape (2) calls onOrientationChanged(1, 2) once, and then
        // records 2.
        if (current != orientation) {
            int old = orientation;
            orientation = current;
            listener.onOrientationChanged(old, current);
        }
    }
}
