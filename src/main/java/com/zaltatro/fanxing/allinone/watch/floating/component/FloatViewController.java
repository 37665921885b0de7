package com.zaltatro.fanxing.allinone.watch.floating.component;

import android.view.View;

import com.zaltatro.fanxing.allinone.watch.floating.controller.FloatingController;
import com.zaltatro.fanxing.allinone.watch.floating.ui.FloatingUIDelegate;

/**
 * The floating live business's view of its window: the floating UI delegate, under the names the
 * business calls.
 */
public class FloatViewController extends FloatingUIDelegate {

    public FloatViewController(FloatingController floatingController, View view) {
        super(floatingController, view);
    }

    /** The picture shows; false covers it with the background (the cover). */
    public void setContentVisible(boolean visible) {
        showBackground(!visible);
    }

    public void setCover(String picUrl) {
        loadCover(picUrl);
    }

    public void setSize(int width, int height) {
        setLayoutSize(width, height);
    }

    public void showLiveEnd() {
        showOfflineView();
    }

    public void showError() {
        showErrorView();
    }

    public void hideError() {
        hideErrorView();
    }

    public void showErrorMessage(String message) {
        showErrorNotice(message);
    }
}
