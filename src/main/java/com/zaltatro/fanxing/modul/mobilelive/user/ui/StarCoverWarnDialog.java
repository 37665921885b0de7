package com.zaltatro.fanxing.modul.mobilelive.user.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.zaltatro.fanxing.modul.mobilelive.user.entity.StarLiveCoverAuditSocketEntity;

/**
 * The server refused the star's cover: the reason, a button to change the cover and a link to
 * the cover rules (both told to the callback with this dialog's warn type).
 */
public class StarCoverWarnDialog {

    private final Context context;
    private final StarWarnAllDelegate.WarnCallback callback;
    private final int warnType;
    private AlertDialog dialog;

    public StarCoverWarnDialog(Context context, StarWarnAllDelegate.WarnCallback callback, int warnType) {
        this.context = context;
        this.callback = callback;
        this.warnType = warnType;
    }

    public void showCoverWarn(StarLiveCoverAuditSocketEntity entity) {
        if (dialog == null) {
            dialog = new AlertDialog.Builder(context)
                    .setTitle("封面未通过审核")
                    .setPositiveButton("去修改", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface d, int which) {
                            callback.onButtonClick(warnType);
                        }
                    })
                    .setNeutralButton("封面规范", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface d, int which) {
                            callback.onWarnTypeChosen(warnType);
                        }
                    })
                    .create();
        }
        dialog.setMessage(TextUtils.isEmpty(entity.reason) ? "请更换封面" : entity.reason);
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
