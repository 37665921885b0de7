/*
 * PermissionHandler that shows a settings-guide dialog with the given message after a permission
 * request. Confirm calls result.onGranted(activity, null) and cancel calls onDenied. The dialog
 * cannot be closed by back or by an outside touch, so one of the two buttons decides the result.
 * An empty message skips the dialog and reports denial.
 */
package com.zaltatro.fanxing.core.modul.user.helper;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.adapter.permission.PermissionAdapter.PermissionHandler;
import com.zaltatro.fanxing.allinone.adapter.permission.PermissionAdapter.RequestResult;
import com.zaltatro.fanxing.allinone.common.utils.DialogCallbacks;

public class SettingsGuideHandler implements PermissionHandler {

    /**
     * Set by the constructor; PermissionManager.createHandler passes its message here.
     */
    String message;

    public SettingsGuideHandler(String message) {
        this.message = message;
    }

    @Override
    public void handle(final Activity activity, final RequestResult result) {
        // A null or finishing activity gets no dialog and no result call.
        if (activity != null && !activity.isFinishing()) {
            if (TextUtils.isEmpty(message)) {
                result.onDenied();
                return;
            }
            showSettingsDialog(activity, message, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Passes null rather than the dialog, unlike RationaleDialogHandler.
                    result.onGranted(activity, null);
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    result.onDenied();
                }
            });
        }
    }

    public void showSettingsDialog(Activity activity, String message, final DialogInterface.OnClickListener confirmListener, final DialogInterface.OnClickListener cancelListener) {
        // No explicit show call follows creation; only the cancel flags are set on the returned
        // dialog.
        Dialog dialog = DialogCallbacks.createDialog(activity, null, message, "去设置", "我知道了", new DialogCallbacks.DialogClickListener() {
            @Override
            public void onOKClick(DialogInterface dialog) {
                // Dismisses the dialog first, then forwards to the given listener with
                // BUTTON_POSITIVE or BUTTON_NEGATIVE; a null listener is skipped.
                dialog.dismiss();
                if (confirmListener != null) {
                    confirmListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                }
            }

            @Override
            public void onCancelClick(DialogInterface dialog) {
                dialog.dismiss();
                if (cancelListener != null) {
                    cancelListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                }
            }
        });
        // Both flags are cleared so the user must press a button, which makes sure a result
        // callback runs.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
    }
}
