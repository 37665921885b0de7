/*
 * Builds one AlertDialog on the first showDialog and reuses it on later calls. A list tap, the
 * cancel button and a back-key or outside-touch cancel each become a Message. That Message goes
 * directly to the callback on the calling thread, not through a Handler. After release, showDialog
 * does nothing and any event is dropped, because the activity and callback are both null.
 */
package com.zaltatro.fanxing.modul.me.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Message;

import com.zaltatro.fanxing.modul.me.helper.MonthSelectCallback;

/**
 * Lets the user choose for how many months to buy a mount. The choice goes to the callback as
 * message 1001 with the month count; closing without a choice as 1002.
 */
public class MountMonthDialog {

    static final int MSG_MONTH_SELECTED = 1001;
    static final int MSG_CLOSED = 1002;
    /**
     * List item positions match this array's indices, so a tap maps straight to a month count. The
     * third item (which = 2) sends 3.
     */
    static final int[] MONTHS = {1, 2, 3, 6, 12};

    private Activity activity;
    private MonthSelectCallback callback;
    private Dialog dialog;

    public MountMonthDialog(Activity activity) {
        this.activity = activity;
    }

    public void setCallback(MonthSelectCallback callback) {
        this.callback = callback;
    }

    public void showDialog() {
        // No dialog is built or shown for a missing or finishing activity, which avoids showing a
        // window on a page that is going away.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (dialog == null) {
            String[] labels = new String[MONTHS.length];
            for (int i = 0; i < MONTHS.length; i++) {
                labels[i] = MONTHS[i] + "个月";
            }
            dialog = new AlertDialog.Builder(activity)
                    .setTitle("选择购买时长")
                    .setItems(labels, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface d, int which) {
                            send(MSG_MONTH_SELECTED, MONTHS[which]);
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface d, int which) {
                            // The negative button dismisses the dialog without firing the cancel
                            // listener, so this sends exactly one MSG_CLOSED. A list tap likewise
                            // dismisses without a cancel, so a choice sends only
                            // MSG_MONTH_SELECTED.
                            send(MSG_CLOSED, null);
                        }
                    })
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface d) {
                            // Reached through the back key or a touch outside, the cases with no
                            // explicit choice.
                            send(MSG_CLOSED, null);
                        }
                    })
                    .create();
        }
        dialog.show();
    }

    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /** Closes the dialog and lets go of the page and the callback. */
    public void release() {
        dismissDialog();
        dialog = null;
        callback = null;
        activity = null;
    }

    private void send(int what, Object obj) {
        // Events before setCallback or after release are silently dropped.
        if (callback == null) {
            return;
        }
        Message msg = Message.obtain();
        msg.what = what;
        msg.obj = obj;
        // The Message comes from the shared pool via Message.obtain, and the callback's boolean
        // result is not used here.
        callback.handleMessage(msg);
    }
}
