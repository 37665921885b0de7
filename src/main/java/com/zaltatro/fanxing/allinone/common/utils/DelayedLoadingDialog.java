/*
 * Holds at most one dialog and one pending show task on a main-looper Handler. show schedules the
 * task, the task builds the dialog, and dismiss cancels the task and drops the dialog.
 */
package com.zaltatro.fanxing.allinone.common.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * 延时出现的加载框：show 之后 delayMillis 内 dismiss 的话就不出现，避免一闪而过
 */
public class DelayedLoadingDialog {

    private final Context context;
    private final long delayMillis;
    private final CharSequence message;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Dialog dialog;
    private final Runnable showTask = new Runnable() {
        @Override
        public void run() {
            // Runs on the main thread after the delay. The dialog is cancelable, so a back press
            // can close it without dismiss being called.
            dialog = new DialogBuilder(context, 0).setMessage(message).setCancelable(true).show();
        }
    };

    public DelayedLoadingDialog(Context context, long delayMillis, CharSequence message) {
        this.context = context;
        this.delayMillis = delayMillis;
        this.message = message;
    }

    public void show() {
        handler.removeCallbacks(showTask);
        // If a dialog is already on screen, no new task is posted, so a second show does not stack
        // dialogs.
        if (dialog == null || !dialog.isShowing()) {
            handler.postDelayed(showTask, delayMillis);
        }
    }

    public void dismiss() {
        handler.removeCallbacks(showTask);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Clearing the field lets the next show build a new dialog.
        dialog = null;
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }
}
