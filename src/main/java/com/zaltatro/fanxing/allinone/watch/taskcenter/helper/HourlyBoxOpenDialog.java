package com.zaltatro.fanxing.allinone.watch.taskcenter.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import com.zaltatro.fanxing.allinone.watch.taskcenter.entity.hourlybox.TaskCenterHourlyBoxOpenEntity;

/**
 * The dialog shown once the hourly box is opened: the coins it gave, and a button (the server's
 * text, e.g. to watch a video for more) that goes to the listener.
 */
public class HourlyBoxOpenDialog {

    public interface OpenDialogListener {
        void onConfirm(DialogInterface dialog);
    }

    private HourlyBoxOpenDialog() {
    }

    public static Dialog show(Activity activity, TaskCenterHourlyBoxOpenEntity entity, final OpenDialogListener listener) {
        String buttonText = entity != null && !TextUtils.isEmpty(entity.getButtonText()) ? entity.getButtonText() : "知道了";
        final AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("开箱成功")
                .setMessage("获得 " + (entity != null ? entity.getCoinNum() : 0) + " 金币")
                .setPositiveButton(buttonText, null)
                .create();
        dialog.show();
        // Set after show, so that the button does not close the dialog by itself: the listener decides.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onConfirm(dialog);
                } else {
                    dialog.dismiss();
                }
            }
        });
        return dialog;
    }
}
