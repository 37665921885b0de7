/*
 * PermissionHandler that shows the permission guide dialog and turns its buttons into the request
 * result: OK calls onGranted with the dialog, cancel calls onDenied. A null or finishing activity
 * gets no dialog and no result call.
 */
package com.zaltatro.fanxing.core.modul.user.helper;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.WindowManager;

import com.zaltatro.common.widget.PermissionGuideDialog;
import com.zaltatro.fanxing.allinone.adapter.permission.PermissionAdapter.PermissionHandler;
import com.zaltatro.fanxing.allinone.adapter.permission.PermissionAdapter.RequestResult;
import com.zaltatro.fanxing.allinone.common.utils.DialogCallbacks;

public class RationaleDialogHandler implements PermissionHandler {

    @Override
    public void handle(final Activity activity, final RequestResult result) {
        if (activity != null && !activity.isFinishing()) {
            DialogCallbacks.DialogClickListener listener = new DialogCallbacks.DialogClickListener() {
                @Override
                public void onOKClick(DialogInterface dialog) {
                    // Dismisses the dialog before calling back, so onGranted receives a dialog
                    // that is already closed.
                    dialog.dismiss();
                    result.onGranted(activity, dialog);
                }

                @Override
                public void onCancelClick(DialogInterface dialog) {
                    dialog.dismiss();
                    result.onDenied();
                }
            };
            Dialog dialog = PermissionGuideDialog.with(activity).create(listener);
            try {
                // A BadTokenException, thrown when the activity's window is no longer valid, is
                // swallowed; the result is then never reported.
                dialog.show();
            } catch (WindowManager.BadTokenException ignore) {
            }
        }
    }
}
