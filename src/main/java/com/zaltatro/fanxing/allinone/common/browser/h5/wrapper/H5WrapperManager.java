package com.zaltatro.fanxing.allinone.common.browser.h5.wrapper;

import com.zaltatro.fanxing.allinone.common.base.Logger;

/**
 * Sets up the H5 web-view wrapper layer once per process, before any FAWebView is made. The
 * pages here run on the system WebView, which needs no kernel download, so the kernel counts as
 * up as soon as the layer is set up.
 */
public class H5WrapperManager {

    private static final String TAG = "H5WrapperManager";

    private static volatile boolean inited;

    public static synchronized void init() {
        if (inited) {
            return;
        }
        FAWebView.setX5InitFinished(false);
        inited = true;
        FAWebView.setX5InitFinished(true);
        Logger.debug(TAG, "web view wrapper ready (system kernel)");
    }
}
