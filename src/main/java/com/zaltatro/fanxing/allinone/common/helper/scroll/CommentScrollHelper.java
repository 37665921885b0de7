/*
 * attach hooks the decor view's layout pass. Each pass measures the strip below the visible frame,
 * and when that height changes it calls onScrollChanged with the new state and the change, then
 * onStateChanged if the state flipped.
 */
package com.zaltatro.fanxing.allinone.common.helper.scroll;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 监听页面的软键盘：按窗口可见区域的变化算出键盘高度，高度变化与弹出/收起时告诉回调
 */
public class CommentScrollHelper implements ViewTreeObserver.OnGlobalLayoutListener {

    public static final int STATE_HIDDEN = 0;
    public static final int STATE_SHOWN = 1;

    private final Rect visible = new Rect();
    private View root;
    private ScrollCallback callback;
    private int keyboardHeight;
    private int state = STATE_HIDDEN;

    public void attach(Activity activity, ScrollCallback callback) {
        release();
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        this.callback = callback;
        root = activity.getWindow().getDecorView();
        root.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void start(Activity activity, ScrollCallback callback) {
        attach(activity, callback);
    }

    /**
     * keyboardHeight and state survive release, so a later attach compares against the old values.
     */
    public void release() {
        if (root != null) {
            root.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            root = null;
        }
        callback = null;
    }

    @Override
    public void onGlobalLayout() {
        if (root == null || callback == null) {
            return;
        }
        root.getWindowVisibleDisplayFrame(visible);
        // Example: root 2400 and visible bottom 1400 give 1000; from 0 that is a delta of +1000,
        // and 1000 > 600 means shown. Returning to bottom 2400 gives 0 and a delta of -1000, which
        // means hidden.
        int height = Math.max(0, root.getHeight() - visible.bottom);
        if (height == keyboardHeight) {
            return;
        }
        int delta = height - keyboardHeight;
        keyboardHeight = height;
        // 高于根视图四分之一才算键盘，避免导航栏等的变化
        int newState = height > root.getHeight() / 4 ? STATE_SHOWN : STATE_HIDDEN;
        // The local copy lets onStateChanged still run if onScrollChanged calls release and nulls
        // the field.
        ScrollCallback cb = callback;
        cb.onScrollChanged(newState, delta);
        if (newState != state) {
            int old = state;
            state = newState;
            cb.onStateChanged(newState, old);
        }
    }
}
