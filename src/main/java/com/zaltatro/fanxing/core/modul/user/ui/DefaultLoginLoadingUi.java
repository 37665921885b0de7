package com.zaltatro.fanxing.core.modul.user.ui;

import android.app.Activity;

/**
 * {@link LoginLoadingUi} on the login pages' loading dialog (see {@link DefaultLoginLoadingController}).
 */
public class DefaultLoginLoadingUi extends DefaultLoginLoadingController implements LoginLoadingUi {

    @Override
    public void showLoading(Activity activity, int pageId) {
        show(activity, pageId);
    }

    @Override
    public void hideLoading() {
        dismiss();
    }

    @Override
    public void onAuthCancel() {
        onCancel();
    }
}
