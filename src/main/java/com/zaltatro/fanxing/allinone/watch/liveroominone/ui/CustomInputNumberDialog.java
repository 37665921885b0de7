package com.zaltatro.fanxing.allinone.watch.liveroominone.ui;

import android.app.Activity;

/**
 * The custom gift count input of the gift panels (see BaseInputNumberDialog).
 */
public class CustomInputNumberDialog extends BaseInputNumberDialog {

    public CustomInputNumberDialog(Activity activity, boolean cancelable, boolean dimBehind) {
        super(activity, cancelable, dimBehind);
    }

    /** Not cancelable and without dimming, as the gift panels open it. */
    public CustomInputNumberDialog(Activity activity) {
        this(activity, false, false);
    }

    public void setOnNumberSelectedListener(final NumberInputPanel.OnNumberSelectedListener listener) {
        setOnNumberConfirmListener(listener == null ? null : new OnNumberConfirmListener() {
            @Override
            public void onNumberConfirm(int number) {
                listener.onNumberSelected(number);
            }
        });
    }

    public void showDialog(int yOffset, int width, int height) {
        show(yOffset, width, height);
    }
}
