package com.zaltatro.fanxing.core.modul.user.ui;

import android.app.Activity;

/**
 * {@link LoginHintHelper} on the login pages' loading dialog (see {@link DefaultLoginRequestTracker}).
 */
public class DefaultLoginHintHelper extends DefaultLoginRequestTracker implements LoginHintHelper {

    @Override
    public void setSource(Activity activity, int pageId) {
        onStart(activity, pageId);
    }

    @Override
    public void onFail() {
        onFailed();
    }

    @Override
    public void showMessage(Activity activity, String message) {
        onError(activity, message);
    }
}
