package com.zaltatro.fanxing.modul.mobilelive.user.ui;

import android.app.AlertDialog;
import android.content.Context;

/**
 * How a topic works: shown by itself the first time the topic dialog opens, and from its help icon.
 */
public class FirstShowTip {

    private final Context context;
    private AlertDialog dialog;

    public FirstShowTip(Context context) {
        this.context = context;
    }

    /** first: shown by itself on the dialog's first opening rather than asked for. */
    public void show(boolean first) {
        if (dialog == null) {
            dialog = new AlertDialog.Builder(context)
                    .setTitle("发起话题")
                    .setMessage("填写话题和正反双方观点，选好时长后发布，观众投票支持一方。")
                    .setPositiveButton("我知道了", null)
                    .create();
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }
}
