package com.zaltatro.fanxing.allinone.base;

import android.app.Dialog;
import android.content.Context;

/**
 * The base of the app's own dialogs: a plain dialog in the given theme.
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context, int theme) {
        super(context, theme);
    }
}
