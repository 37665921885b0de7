/*
 * Gives listeners first look at keys. onKeyPreIme goes to the pre-IME listener before the
 * framework. The delete key is caught on two paths: hardware key-downs in onKeyDown, and
 * soft-keyboard input through a wrapped InputConnection. Every delete path meets in onDelete,
 * which asks both delete listeners, and a true from it swallows the key so the text stays as it
 * was.
 */
package com.zaltatro.fanxing.allinone.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;

/**
 * An EditText that lets a listener take a key before the soft keyboard does (e.g. back, to close a
 * panel along with the keyboard), and tells a listener of the delete key.
 */
public class InterceptKeyPreImeEditText extends EditText {

    /** Returns true when it took the key. */
    public interface OnKeyPreImeListener {
        boolean onKeyPreIme(int keyCode, KeyEvent event);
    }

    /**
     * A second name for the same callback; either setter fills the one shared field, so the last
     * call wins.
     */
    public interface KeyPreImeListener extends OnKeyPreImeListener {
    }

    /** Returns true when it took the delete key, so that no character is deleted. */
    public interface OnDeleteKeyListener {
        boolean onDeleteKey(EditText editText);
    }

    public interface DelKeyListener {
        boolean onDelKey(EditText editText);
    }

    private OnKeyPreImeListener keyPreImeListener;
    private OnDeleteKeyListener deleteKeyListener;
    private DelKeyListener delKeyListener;

    public InterceptKeyPreImeEditText(Context context) {
        super(context);
    }

    public InterceptKeyPreImeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnKeyPreImeListener(OnKeyPreImeListener listener) {
        keyPreImeListener = listener;
    }

    public void setKeyPreImeListener(KeyPreImeListener listener) {
        keyPreImeListener = listener;
    }

    public void setOnDeleteKeyListener(OnDeleteKeyListener listener) {
        deleteKeyListener = listener;
    }

    public void setDelKeyListener(DelKeyListener listener) {
        delKeyListener = listener;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (keyPreImeListener != null && keyPreImeListener.onKeyPreIme(keyCode, event)) {
            return true;
        }
        return super.onKeyPreIme(keyCode, event);
    }

    /**
     * Calls each delete listener that is set, even after the first one took the key, and returns
     * true if any of them did.
     */
    private boolean onDelete() {
        boolean taken = false;
        if (deleteKeyListener != null) {
            taken = deleteKeyListener.onDeleteKey(this);
        }
        if (delKeyListener != null) {
            taken |= delKeyListener.onDelKey(this);
        }
        return taken;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the hardware delete key is checked; other keys go to EditText unchanged.
        if (keyCode == KeyEvent.KEYCODE_DEL && onDelete()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /** Soft keyboards send the delete key through the input connection. */
    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection target = super.onCreateInputConnection(outAttrs);
        if (target == null) {
            return null;
        }
        // Forwards everything it does not override to the connection EditText created; only the
        // two delete-like calls are checked.
        return new InputConnectionWrapper(target, true) {
            @Override
            public boolean sendKeyEvent(KeyEvent event) {
                // Only the down event is checked, so for a swallowed press the up event still
                // reaches the target.
                if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DEL && onDelete()) {
                    return true;
                }
                return super.sendKeyEvent(event);
            }

            @Override
            public boolean deleteSurroundingText(int beforeLength, int afterLength) {
                // Deleting exactly one character before the cursor and none after is how soft
                // keyboards commonly send a single backspace. Longer or forward deletions go
                // through untouched.
                if (beforeLength == 1 && afterLength == 0 && onDelete()) {
                    return true;
                }
                return super.deleteSurroundingText(beforeLength, afterLength);
            }
        };
    }
}
