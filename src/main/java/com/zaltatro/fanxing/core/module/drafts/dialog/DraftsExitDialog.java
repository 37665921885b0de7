/*
 * Lazily builds one AlertDialog with save, discard and cancel buttons, and reuses it for later
 * show calls. Each button forwards to the Callback. A back press or outside touch goes to
 * onCancel, the same as the cancel button. release dismisses the dialog and drops both it and the
 * callback; a later show builds a new dialog whose buttons then call nothing.
 */
package com.zaltatro.fanxing.core.module.drafts.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 有未发布的内容时退出编辑页的询问：保存草稿后退出、不保存退出，或留在本页
 */
public class DraftsExitDialog {

    public interface Callback {
        void onSaveDraft();

        void onDiscardDraft();

        void onCancel();
    }

    private final Context context;
    /**
     * Not final so that release can drop it; every click checks it for null.
     */
    private Callback callback;
    private Dialog dialog;

    public DraftsExitDialog(Context context, Callback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void show() {
        // Showing a dialog for a finishing activity is skipped, since its window is going away.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        // Built once and kept, so repeated show calls reuse the same dialog instead of stacking
        // new ones.
        if (dialog == null) {
            dialog = new AlertDialog.Builder(context)
                    .setMessage("是否保存草稿？")
                    .setPositiveButton("保存", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface d, int which) {
                            if (callback != null) {
                                callback.onSaveDraft();
                            }
                        }
                    })
                    .setNegativeButton("不保存", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface d, int which) {
                            if (callback != null) {
                                callback.onDiscardDraft();
                            }
                        }
                    })
                    .setNeutralButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface d, int which) {
                            if (callback != null) {
                                callback.onCancel();
                            }
                        }
                    })
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface d) {
                            if (callback != null) {
                                callback.onCancel();
                            }
                        }
                    })
                    .create();
        }
        // A second show while the dialog is visible does nothing.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void release() {
        // Dismissing first leaves no window behind when the reference is dropped; clearing the
        // callback stops a late click from reaching the owner.
        dismiss();
        dialog = null;
        callback = null;
    }
}
