/*
 * Wraps DraftsExitDialog and maps its save, discard and cancel choices onto onSaveDraftAndExit,
 * onDiscardDraftAndExit and onSaveDraft; the three methods pass straight through to it.
 */
package com.zaltatro.fanxing.core.module.drafts.dialog;

import android.app.Activity;

/**
 * 动态编辑页退出时的草稿询问（见 DraftsExitDialog）；留在本页时回调 onSaveDraft
 */
public class DraftsSaveDialog {

    public interface Callback {
        void onSaveDraftAndExit();

        void onDiscardDraftAndExit();

        void onSaveDraft();
    }

    private final DraftsExitDialog dialog;

    /**
     * callback is used without a null check, so it must be non-null.
     */
    public DraftsSaveDialog(Activity activity, final Callback callback) {
        dialog = new DraftsExitDialog(activity, new DraftsExitDialog.Callback() {
            @Override
            public void onSaveDraft() {
                callback.onSaveDraftAndExit();
            }

            @Override
            public void onDiscardDraft() {
                callback.onDiscardDraftAndExit();
            }

            @Override
            public void onCancel() {
                // Both cancel paths, the button and the system cancel, arrive here.
                callback.onSaveDraft();
            }
        });
    }

    public void showDialog() {
        dialog.show();
    }

    public void dismissDialog() {
        dialog.dismiss();
    }

    public void release() {
        dialog.release();
    }
}
