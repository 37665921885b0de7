/*
 * Shows a one-button tip through DialogCallbacks.showTipDialog, whose OK and cancel handlers both
 * only dismiss it.
 */
package com.zaltatro.fanxing.modul.mobilelive.user.helper;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;

import com.zaltatro.fanxing.allinone.common.utils.DialogCallbacks;

/**
 * A tip in a dialog with one button that closes it.
 */
public class TipDialogHelper {

    private TipDialogHelper() {
    }

    public static Dialog showTip(Activity activity, String message, String buttonText) {
        // A null or finishing activity gets no dialog and the caller gets null, so callers must
        // check the result.
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        return DialogCallbacks.showTipDialog(activity, message, buttonText, null, true, new DialogCallbacks.DialogClickListener() {
            @Override
            public void onOKClick(DialogInterface dialog) {
                dialog.dismiss();
            }

            @Override
            public void onCancelClick(DialogInterface dialog) {
                dialog.dismiss();
            }
        });
    }
}
