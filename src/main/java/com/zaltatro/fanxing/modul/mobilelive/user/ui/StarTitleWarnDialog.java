package com.zaltatro.fanxing.modul.mobilelive.user.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

/**
 * The server refused the star's title: the title and the reason, a button to change it and a link
 * to the title rules (both told to the callback with this dialog's warn type).
 */
public class StarTitleWarnDialog {

    private final Context context;
    private final StarWarnAllDelegate.WarnCallback callback;
    private final int warnType;
    private AlertDialog dialog;

    public StarTitleWarnDialog(Context context, StarWarnAllDelegate.WarnCallback callback, int warnType) {
        this.context = context;
        this.callback = callback;
        this.warnType = warnType;
    }

    public void showTitleWarn(String oldTitle, String reason, long submitTime) {
        if (dialog == null) {
            dialog = new AlertDialog.Builder(context)
                    .setTitle("标题未通过审核")
                    .setPositiveButton("去修改", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface d, int which) {
                            callback.onButtonClick(warnType);
                        }
                    })
                    .setNeutralButton("标题规范", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface d, int which) {
                            callback.onWarnTypeChosen(warnType);
                        }
                    })
                    .create();
        }
        dialog.setMessage("「" + oldTitle + "」" + (TextUtils.isEmpty(reason) ? "" : "\n" + reason));
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void release() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
