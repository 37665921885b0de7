package com.zaltatro.fanxing.core.modul.user.ui;

import android.app.Activity;

/**
 * The loading dialog of a login page while its request runs.
 */
public interface LoadingPresenter {
    /** pageId: the page that shows it, for the statistics. */
    void showLoading(Activity activity, int pageId);

    void hideLoading();

    /** Closes the dialog and tells the user why. */
    void dismissWithMessage(Activity activity, String message);
}
