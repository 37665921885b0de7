/*
 * Forwards each call to its own LoadingPresenterImpl, so every instance owns one dialog that
 * showLoading replaces and showMessage closes before its toast.
 */
package com.zaltatro.fanxing.core.modul.user.ui;

import android.app.Activity;

/**
 * The login pages' loading dialog under the quick login pages' names.
 */
public class DefaultLoadingDelegate implements LoadingDelegate {
    private final LoadingPresenter loading = new LoadingPresenterImpl();

    @Override
    public void showLoading(Activity activity, int pageId) {
        loading.showLoading(activity, pageId);
    }

    @Override
    public void hideLoading() {
        loading.hideLoading();
    }

    @Override
    public void showMessage(Activity activity, String message) {
        // dismissWithMessage skips the toast for an empty message.
        loading.dismissWithMessage(activity, message);
    }
}
