package com.zaltatro.fanxing.allinone.redloading.ui;

import android.content.Context;

/**
 * A loading dialog whose message some screens set by resource id under their own names.
 */
public class LoadingProgressDialog extends RedLoadingDialog {

    public LoadingProgressDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void setLoadingText(int messageResId) {
        setMessage(messageResId);
    }

    public void setMessageId(int messageResId) {
        setMessage(messageResId);
    }
}
