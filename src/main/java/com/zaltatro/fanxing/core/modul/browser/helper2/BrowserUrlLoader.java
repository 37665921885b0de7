/*
 * Forwards load to WebViewUrlLoader.loadUrl with the web view and address unchanged; it adds no
 * checks or state.
 */
package com.zaltatro.fanxing.core.modul.browser.helper2;

import com.zaltatro.fanxing.allinone.common.browser.h5.wrapper.FAWebView;

/**
 * 浏览页打开地址，同 WebViewUrlLoader
 */
public final class BrowserUrlLoader {

    private BrowserUrlLoader() {
    }

    public static void load(FAWebView webView, String url) {
        WebViewUrlLoader.loadUrl(webView, url);
    }
}
