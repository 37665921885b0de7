package com.zaltatro.fanxing.allinone.watch.liveroominone.ui;

import android.app.Activity;

/**
 * The custom gift count input of the gift panels (see BaseInputNumberDialog).
 */
public class CustomInputNumberDialog extends BaseInputNumberDialog {

    public CustomInputNumberDialog(Activity activity, boolean cancelable, boolean dimBehind) {
        super(activity, cancelable, dimBehind);
    }
}
