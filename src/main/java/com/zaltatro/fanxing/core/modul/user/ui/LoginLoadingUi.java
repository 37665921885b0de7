package com.zaltatro.fanxing.core.modul.user.ui;

import android.app.Activity;

/**
 * The login pages' waiting hint under the names that the login guide uses (see
 * {@link LoginLoadingController}).
 */
public interface LoginLoadingUi extends LoginLoadingController {

    void showLoading(Activity activity, int pageId);

    void hideLoading();

    /** The platform's sign-in was cancelled. */
    void onAuthCancel();
}
