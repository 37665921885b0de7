/*
 * Handles the close button of the headline entry dialog by dismissing the dialog passed at
 * construction; nothing else happens on click, so any cleanup is left to the dialog's dismiss
 * handling.
 */
package com.zaltatro.fanxing.modul.mobilelive.user.ui;

import android.app.Dialog;
import android.view.View;

/**
 * 头条入口弹窗关闭按钮回调
 */
class HeadlineCloseListener  implements View.OnClickListener{

    final HeadlineClickListener listener;
    final Dialog dialog;

    HeadlineCloseListener(HeadlineClickListener listener, Dialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
