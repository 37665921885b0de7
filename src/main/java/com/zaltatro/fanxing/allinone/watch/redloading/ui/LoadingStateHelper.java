package com.zaltatro.fanxing.allinone.watch.redloading.ui;

import android.view.View;

import com.zaltatro.fanxing.modul.friend.dynamics.ui.BaseDelegateFragment;

/**
 * Puts a page's error view in its states: loading, an error with its image and text, empty, or
 * gone. The host's loading shows only while the page is visible to the user (or when forced).
 */
public class LoadingStateHelper {
    private FACommonErrorViewStyle1 view;
    private boolean userVisible = true;

    public LoadingStateHelper(FACommonErrorViewStyle1 view) {
        this.view = view;
    }

    public void showLoading(int style) {
        if (view != null) {
            view.startLoading(style);
        }
    }

    public void showHostLoading(boolean force, BaseDelegateFragment host, int style) {
        if (host != null && host.isDetached()) {
            return;
        }
        if (force || userVisible) {
            showLoading(style);
        }
    }

    public void showError(int imageRes, String message) {
        if (view != null) {
            view.showError(imageRes, message);
        }
    }

    /** The default error image and text. */
    public void showEmpty() {
        if (view != null) {
            view.reset();
            view.setVisibility(View.VISIBLE);
        }
    }

    /** The work finished: the view goes away. */
    public void dismiss() {
        if (view != null) {
            view.onLoadSuccess();
        }
    }

    public void hide() {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    public void setUserVisible(boolean userVisible) {
        this.userVisible = userVisible;
    }

    public void release() {
        view = null;
    }
}
