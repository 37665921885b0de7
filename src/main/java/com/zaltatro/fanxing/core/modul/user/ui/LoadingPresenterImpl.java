/*
 * Holds at most one non-cancelable dialog per instance, replacing it on each showLoading and
 * closing it from hideLoading or dismissWithMessage.
 */
package com.zaltatro.fanxing.core.modul.user.ui;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.utils.DialogBuilder;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;

/**
 * A progress dialog that the user can't cancel; one at a time.
 */
public class LoadingPresenterImpl implements LoadingPresenter {
    private Dialog dialog;

    @Override
    public void showLoading(Activity activity, int pageId) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Closes any dialog still up, so repeated showLoading calls don't stack dialogs that the
        // field would lose track of.
        hideLoading();
        dialog = new DialogBuilder(activity, 0).setCancelable(false).show();
    }

    @Override
    public void hideLoading() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }

    @Override
    public void dismissWithMessage(Activity activity, String message) {
        hideLoading();
        // The toast also needs a live activity, unlike the dialog close above, which runs even for
        // a null one.
        if (activity != null && !activity.isFinishing() && !TextUtils.isEmpty(message)) {
            FxToast.show(activity, message);
        }
    }
}
