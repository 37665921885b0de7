/*
 * Keeps the browser callback and the web view it was built with. Both are fixed at construction
 * and can never be swapped afterwards. The shown code makes no calls on either of them.
 */
package com.zaltatro.fanxing.allinone.provider.browser;

import com.zaltatro.fanxing.allinone.adapter.browser.WebViewBridge;
import com.zaltatro.fanxing.allinone.browser.BrowserCallback;
import com.zaltatro.fanxing.allinone.common.browser.h5.wrapper.FAWebView;

/**
 * Joins a web page to the app's browser callback.
 */
public class WebViewBridgeImpl implements WebViewBridge {

    private final BrowserCallback callback;
    private final FAWebView webView;

    public WebViewBridgeImpl(BrowserCallback callback, FAWebView webView) {
        this.callback = callback;
        this.webView = webView;
    }
}
