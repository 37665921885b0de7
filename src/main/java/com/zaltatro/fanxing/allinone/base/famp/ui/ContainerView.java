package com.zaltatro.fanxing.allinone.base.famp.ui;

import android.view.View;
import android.view.ViewGroup;

/**
 * A mini program shown inside a host's own view instead of a page of its own.
 */
public interface ContainerView {

    /**
     * Moves the mini program's view into the given parent.
     */
    void attachTo(ViewGroup parent);

    View getWebView();

    void show();

    void hide();

    /**
     * Takes the mini program's view out of its parent and closes the app for good.
     */
    void release();
}
