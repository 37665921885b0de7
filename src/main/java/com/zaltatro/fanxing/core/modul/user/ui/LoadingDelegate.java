package com.zaltatro.fanxing.core.modul.user.ui;

import android.app.Activity;

/**
 * The loading dialog of the quick login pages while a request runs.
 */
public interface LoadingDelegate {
    /** pageId: the page that shows it, for the statistics. */
    void showLoading(Activity activity, int pageId);

    void hideLoading();

    /** Closes the dialog and tells the user why. */
    void showMessage(Activity activity, String message);
}
