package com.zaltatro.fanxing.core.modul.user.login.keyboard;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

/**
 * The password keyboard under the names that the account login page uses (see
 * {@link PasswordKeyboardHelper}).
 */
public class PasswordKeyboard extends PasswordKeyboardHelper {

    /** state 1: the keyboard is shown; 2: hidden. */
    public interface PasswordKeyboardListener {
        void onKeyboardStateChanged(int state, EditText editText);
    }

    public PasswordKeyboard(Activity context, EditText editText, View keyboardRoot) {
        super(context, editText, keyboardRoot);
    }

    public void setListener(final PasswordKeyboardListener listener) {
        setVisibilityListener(listener == null ? null : new VisibilityListener() {
            @Override
            public void onVisibilityChanged(int state, EditText editText) {
                listener.onKeyboardStateChanged(state, editText);
            }
        });
    }

    public void setPassword(String password) {
        setText(password);
    }

    public String getPassword() {
        return getText();
    }

    public void show() {
        showKeyboard();
    }

    public void hide() {
        dismiss();
    }

    /** hidden: the typed characters are kept scrambled in the field. */
    public void setPasswordHidden(boolean hidden) {
        setScrambled(hidden);
    }
}
