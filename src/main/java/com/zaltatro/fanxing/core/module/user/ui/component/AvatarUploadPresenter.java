/*
 * Holds one PhotoSourceDialog made for the activity and passes show, query and dismiss calls
 * through to it.
 */
package com.zaltatro.fanxing.core.module.user.ui.component;

import android.app.Activity;

import com.zaltatro.fanxing.core.module.user.ui.dialog.PhotoSourceDialog;

/**
 * 选头像：弹出拍照 / 从相册选的面板（{@link PhotoSourceDialog}），结果回到页面的 onActivityResult。
 */
public class AvatarUploadPresenter {

    private PhotoSourceDialog photoSourceDialog;

    public AvatarUploadPresenter(Activity activity) {
        this.photoSourceDialog = new PhotoSourceDialog(activity);
    }

    /** Shows the photo source panel; mode "LOGO_MODE" picks a square avatar. */
    public void startPick(String mode) {
        // After release() the dialog is null, so this and the other calls do nothing instead of
        // throwing.
        if (photoSourceDialog != null) {
            photoSourceDialog.showForMode(mode);
        }
    }

    public boolean isDialogShowing() {
        return photoSourceDialog != null && photoSourceDialog.isShowing();
    }

    public void dismissDialog() {
        if (photoSourceDialog != null) {
            photoSourceDialog.dismissPanel();
        }
    }

    /**
     * Dismisses before dropping the reference, so no panel is left showing with nothing able to
     * close it.
     */
    public void release() {
        dismissDialog();
        photoSourceDialog = null;
    }
}
