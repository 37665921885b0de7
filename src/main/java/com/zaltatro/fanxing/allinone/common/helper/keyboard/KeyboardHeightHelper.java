/*
 * Hooks a global-layout listener onto an activity's decor view, and each layout pass calls
 * measure, which compares the window's visible frame with the root's height. start replaces any
 * earlier watch, stop removes the hook, and release also drops the listener. The keyboard and
 * navigation heights are static, so every instance, subclasses included, shares and overwrites
 * them. Whether the keyboard is showing and the last visible height are kept per instance and hold
 * back repeat callbacks.
 */
package com.zaltatro.fanxing.allinone.common.helper.keyboard;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Watches an activity's window for the soft keyboard: when the visible part of the window shrinks
 * by more than a sixth of the screen, the keyboard shows, and the listener is told of each change.
 * The last heights seen (by any helper) are kept for getInstance's readers.
 */
public class KeyboardHeightHelper {
    private static final int STATE_SHOWN = 0;
    private static final int STATE_HIDDEN = 1;

    private static final KeyboardHeightHelper sInstance = new KeyboardHeightHelper();
    private static volatile int sKeyboardHeight;
    private static volatile int sNavigationHeight;

    private View rootView;
    private KeyboardHeightListener listener;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    private boolean showing;
    private int lastVisibleHeight;

    public static KeyboardHeightHelper getInstance() {
        return sInstance;
    }

    /** Starts watching the activity that the context is. */
    public void start(Context context, KeyboardHeightListener listener) {
        // A context that is not an Activity, including null, returns here and leaves any earlier
        // watch in place.
        if (!(context instanceof Activity)) {
            return;
        }
        // Unhooking first keeps a second start from leaving the old listener attached to the
        // earlier window.
        stop();
        this.listener = listener;
        rootView = ((Activity) context).getWindow().getDecorView();
        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                measure();
            }
        };
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    public void attach(Context context, KeyboardHeightListener listener) {
        start(context, listener);
    }

    public void register(Context context, KeyboardHeightListener listener) {
        start(context, listener);
    }

    public void stop() {
        if (rootView != null && layoutListener != null) {
            rootView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
        rootView = null;
        layoutListener = null;
    }

    public void release() {
        stop();
        listener = null;
    }

    public boolean isKeyboardShowing() {
        return showing;
    }

    public boolean isKeyboardShown() {
        return showing;
    }

    public int getKeyboardHeight() {
        return sKeyboardHeight;
    }

    public int getNavigationHeight() {
        return sNavigationHeight;
    }

    private void measure() {
        if (rootView == null) {
            return;
        }
        Rect visible = new Rect();
        rootView.getWindowVisibleDisplayFrame(visible);
        int screenHeight = rootView.getRootView().getHeight();
        // covered is the strip below the visible frame. Example: root 2400, bottom 2280 gives 120,
        // which is not above 400, so the keyboard is hidden and the navigation height is 120. A
        // later bottom of 1400 gives 1000, so it is shown with a keyboard height of 1000 - 120 =
        // 880.
        int covered = screenHeight - visible.bottom;
        boolean shown = covered > screenHeight / 6;
        int keyboardHeight = shown ? covered : 0;
        if (!shown) {
            sNavigationHeight = Math.max(0, covered);
        } else {
            // If no hidden pass has run yet, the navigation height is still 0 and the whole strip
            // counts as keyboard.
            sKeyboardHeight = covered - sNavigationHeight;
            keyboardHeight = sKeyboardHeight;
        }
        int visibleHeight = visible.height();
        // Starting from false and 0, the first real measurement fires a hidden callback because
        // the visible height differs from 0.
        if (shown == showing && visibleHeight == lastVisibleHeight) {
            return;
        }
        showing = shown;
        lastVisibleHeight = visibleHeight;
        if (listener != null) {
            // The state is 0 when shown and 1 when hidden; onHeightChanged gets the visible height
            // in place of the state.
            int state = shown ? STATE_SHOWN : STATE_HIDDEN;
            listener.onKeyboardChanged(state, keyboardHeight);
            listener.onKeyboardHeightChanged(state, keyboardHeight);
            listener.onHeightChanged(visibleHeight, keyboardHeight);
        }
    }
}
