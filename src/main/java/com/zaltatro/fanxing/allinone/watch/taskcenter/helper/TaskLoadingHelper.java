package com.zaltatro.fanxing.allinone.watch.taskcenter.helper;

import android.app.Dialog;

/**
 * Closes the loading dialog that a task center request shows while it runs.
 */
public class TaskLoadingHelper {

    public static void dismissLoading(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
