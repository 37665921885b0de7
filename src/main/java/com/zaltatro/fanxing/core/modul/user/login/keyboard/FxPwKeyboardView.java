package com.zaltatro.fanxing.core.modul.user.login.keyboard;

import android.content.Context;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;

/**
 * The view that shows the password keyboard's layouts in the login pages.
 */
public class FxPwKeyboardView extends KeyboardView {

    public FxPwKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FxPwKeyboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
