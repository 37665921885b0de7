/*
 * Lets at most one dialog from this builder be open at a time. show first dismisses the previous
 * dialog, then keeps the new one in shown so that dismiss can close it later.
 */
package com.zaltatro.fanxing.allinone.common.utils;

import android.app.Dialog;
import android.content.Context;

/**
 * 加载中对话框构建器的另一个名字，与 DialogBuilder 相同；show 出的对话框由 dismiss 关掉。
 */
public class LoadingDialog extends DialogBuilder {

    private Dialog shown;

    public LoadingDialog(Context context, int messageResId) {
        super(context, messageResId);
    }

    public LoadingDialog(Context context, int messageResId, CharSequence message) {
        super(context, messageResId);
        setMessage(message);
    }

    @Override
    public Dialog show() {
        dismiss();
        shown = super.show();
        return shown;
    }

    public void dismiss() {
        if (shown != null && shown.isShowing()) {
            shown.dismiss();
        }
        // Reset even when the dialog was no longer showing, so repeated dismiss calls do nothing
        // extra.
        shown = null;
    }
}
