/*
 * Shows and hides its own LoadingPresenterImpl's dialog for a login request, taking either an
 * Activity or a Fragment as the host.
 */
package com.zaltatro.fanxing.core.modul.user.ui;

import android.app.Activity;
import android.support.v4.app.Fragment;

/**
 * A request of a login page shown with the login pages' loading dialog.
 */
public class DefaultLoginRequestTracker implements LoginRequestTracker {
    private final LoadingPresenter loading = new LoadingPresenterImpl();

    @Override
    public void onStart(Object host, int pageId) {
        // A Fragment host uses its activity, which can be null once detached; any other host gives
        // null, and showLoading then shows nothing.
        Activity activity = host instanceof Activity ? (Activity) host
                : host instanceof Fragment ? ((Fragment) host).getActivity() : null;
        loading.showLoading(activity, pageId);
    }

    @Override
    public void onSuccess() {
        loading.hideLoading();
    }

    @Override
    public void onFailed() {
        loading.hideLoading();
    }

    @Override
    public void onError(Activity activity, String message) {
        loading.dismissWithMessage(activity, message);
    }
}
