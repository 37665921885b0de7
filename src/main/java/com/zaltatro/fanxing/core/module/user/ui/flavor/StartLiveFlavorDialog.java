/*
 * Shows a two-item AlertDialog on the activity and maps the tapped item to the callback. Index 0
 * starts the virtual-avatar live and any other index the normal one. Only the latest dialog is
 * kept.
 */
package com.zaltatro.fanxing.core.module.user.ui.flavor;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

/**
 * 开播方式的选择：虚拟形象开播或普通开播，选中的一项交给 {@link Callback}。
 */
public class StartLiveFlavorDialog {

    public interface Callback {
        void onVirtualLiveClick();

        void onNormalLiveClick();
    }

    private Dialog dialog;

    public void show(Activity activity, final Callback callback) {
        // Showing a window on a finishing activity can fail, so nothing is built then.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Closes a dialog left open by an earlier show before the field is overwritten, since it
        // could not be reached afterwards.
        dismiss();
        dialog = new AlertDialog.Builder(activity)
                .setItems(new String[]{"虚拟形象开播", "普通开播"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // With a null callback the tap still closes the list, and the choice is
                        // dropped.
                        if (callback == null) {
                            return;
                        }
                        if (which == 0) {
                            callback.onVirtualLiveClick();
                        } else {
                            callback.onNormalLiveClick();
                        }
                    }
                })
                .create();
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
