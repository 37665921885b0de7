/*
 * FxToast subclass built through the inherited build helper with Toast.LENGTH_LONG; dismiss
 * forwards to the inherited cancel.
 */
package com.zaltatro.fanxing.allinone.common.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示条的另一个名字，与 FxToast 相同；实例可以反复显示和收起
 */
public class ToastHelper extends FxToast {

    private ToastHelper() {
    }

    protected ToastHelper(Context context, CharSequence text) {
        super(build(context, text, Toast.LENGTH_LONG, 0, 0, null));
    }

    /** 收起这条提示 */
    public void dismiss() {
        cancel();
    }
}
