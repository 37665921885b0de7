package com.zaltatro.fanxing.allinone.common.helper.keyboard;

/**
 * Told when the soft keyboard shows or hides: the state (0 shown, 1 hidden) and the keyboard's
 * height in pixels (0 when hidden). Each method hears the same change; a listener overrides the one
 * it needs.
 */
public abstract class KeyboardHeightListener {

    public void onKeyboardChanged(int state, int height) {
    }

    public void onKeyboardHeightChanged(int state, int height) {
    }

    /** height: the visible height of the window; keyboardHeight: the keyboard's. */
    public void onHeightChanged(int height, int keyboardHeight) {
    }
}
