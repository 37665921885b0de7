/*
 * Watches every global layout of the view's tree and compares the root view's height with the
 * bottom of the window's visible frame. The gap below that frame is taken as the keyboard. Only a
 * flip between shown and hidden is reported, once, to both listeners, with the OnKeyboardListener
 * called before the OnVisibilityChangeListener.
 */
package com.zaltatro.fanxing.core.module.user.ui;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Tells when the soft keyboard opens or closes over the window of a view: the visible part of
 * the window shrinking by more than a sixth of its height counts as the keyboard being shown.
 */
public class KeyboardVisibilityHelper {

    public interface OnKeyboardListener {
        void onKeyboardShown(int keyboardHeight);

        void onKeyboardHidden();
    }

    public interface OnVisibilityChangeListener {
        void onKeyboardShow(int keyboardHeight);

        void onKeyboardHide();
    }

    private final View view;
    private OnKeyboardListener listener;
    private OnVisibilityChangeListener visibilityListener;
    /**
     * Starts false, so a first layout with no keyboard reports nothing.
     */
    private boolean shown;

    public KeyboardVisibilityHelper(View view) {
        this.view = view;
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                check();
            }
        });
    }

    public void setListener(OnKeyboardListener listener) {
        this.listener = listener;
    }

    public void setOnVisibilityChangeListener(OnVisibilityChangeListener listener) {
        this.visibilityListener = listener;
    }

    private void check() {
        View root = view.getRootView();
        int height = root.getHeight();
        // A root that is not yet laid out has no height to measure against, so the check waits for
        // a later layout.
        if (height <= 0) {
            return;
        }
        Rect visible = new Rect();
        root.getWindowVisibleDisplayFrame(visible);
        // With a root height of 1920 and a visible frame ending at 1100, the keyboard is 820
        // pixels tall.
        int keyboardHeight = height - visible.bottom;
        // Integer division: a height of 1920 gives a threshold of 320, so a gap of 820 counts as
        // shown, while a gap of 320 or less counts as hidden.
        boolean nowShown = keyboardHeight > height / 6;
        if (nowShown == shown) {
            return;
        }
        // The state is stored before the callbacks run, so a listener that causes another layout
        // sees the new state and gets no repeated event.
        shown = nowShown;
        if (nowShown) {
            if (listener != null) {
                listener.onKeyboardShown(keyboardHeight);
            }
            if (visibilityListener != null) {
                visibilityListener.onKeyboardShow(keyboardHeight);
            }
        } else {
            if (listener != null) {
                listener.onKeyboardHidden();
            }
            if (visibilityListener != null) {
                visibilityListener.onKeyboardHide();
            }
        }
    }
}
