/*
 * Wraps DraftsExitDialog and renames its choices: save becomes onKeepDraft, discard becomes
 * onDiscardDraft, and both cancel paths become onDraftDialogCancel. show, dismiss and release pass
 * straight through.
 */
package com.zaltatro.fanxing.core.module.drafts.presenter;

import android.app.Activity;

import com.zaltatro.fanxing.core.module.drafts.dialog.DraftsExitDialog;

/**
 * 剧情编辑页退出时的草稿询问（见 DraftsExitDialog）
 */
public class DraftDialogPresenter {

    public interface Callback {
        void onKeepDraft();

        void onDiscardDraft();

        void onDraftDialogCancel();
    }

    private final DraftsExitDialog dialog;

    /**
     * callback is called without a null check, so it must be non-null.
     */
    public DraftDialogPresenter(Activity activity, final Callback callback) {
        dialog = new DraftsExitDialog(activity, new DraftsExitDialog.Callback() {
            @Override
            public void onSaveDraft() {
                callback.onKeepDraft();
            }

            @Override
            public void onDiscardDraft() {
                callback.onDiscardDraft();
            }

            @Override
            public void onCancel() {
                callback.onDraftDialogCancel();
            }
        });
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public void release() {
        dialog.release();
    }
}
