package com.zaltatro.fanxing.core.modul.user.login.keyboard;

import android.content.Context;
import android.inputmethodservice.Keyboard;

/**
 * One layout of the password keyboard, read from its XML. The type (0 digits, 1 letters,
 * 2 symbols) only names the layout: the keys come from the XML.
 */
public class LetterKeyboard extends Keyboard {

    public LetterKeyboard(int type, Context context, int xmlLayoutResId) {
        super(context, xmlLayoutResId);
    }
}
