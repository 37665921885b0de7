/*
 * Keeps one cancelable loading dialog per instance. show builds it unless one is already showing.
 * Every closing path, whether success, cancel or any error variant, goes through dismiss, and the
 * error variants add a toast.
 */
package com.zaltatro.fanxing.core.modul.user.ui;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.LoadingDialogBuilder;

/**
 * 用加载框作等待提示，出错时收起并提示信息
 */
public class DefaultLoginLoadingController implements LoginLoadingController {

    private Dialog loadingDialog;

    @Override
    public void show(Activity activity, int requestCode) {
        // A second show while the dialog is up is ignored, so the first requestCode stays with the
        // dialog.
        if (activity == null || activity.isFinishing() || (loadingDialog != null && loadingDialog.isShowing())) {
            return;
        }
        loadingDialog = new LoadingDialogBuilder(activity, requestCode)
                .setMessage("正在请求...")
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .build();
        loadingDialog.show();
    }

    @Override
    public void dismiss() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // Cleared even when the user has already cancelled the dialog, so the next show builds a
        // new one.
        loadingDialog = null;
    }

    @Override
    public void dismissOnSuccess() {
        dismiss();
    }

    @Override
    public void onCancel() {
        dismiss();
    }

    @Override
    public void showError(Activity activity, String message) {
        dismiss();
        // The dialog closes first; the toast is skipped for a null activity or an empty message,
        // so showError(activity, "") just closes.
        if (activity != null && !TextUtils.isEmpty(message)) {
            FxToast.show(activity, message);
        }
    }

    @Override
    public void showLoginError(Activity activity, String message) {
        showError(activity, message);
    }

    @Override
    public void showAuthError(Activity activity, String message) {
        showError(activity, message);
    }

    @Override
    public void showSelectOtherError(Activity activity, String message) {
        showError(activity, message);
    }
}
