package com.zaltatro.fanxing.allinone.watch.browser.helper;

import com.zaltatro.fanxing.allinone.browser.h5.wrapper.WebViewWrapper;
import com.zaltatro.fanxing.allinone.common.browser.h5.wrapper.FAWebView;

/**
 * The room's web views' helper under the name the balloon box uses: the same as BrowserHelper.
 */
public class WebViewHelper {

    private WebViewHelper() {
    }

    public static void setupWebView(FAWebView webView) {
        BrowserHelper.setupWebView(webView);
    }

    /** referer is not used for the app's own links. */
    public static boolean handleUrl(WebViewWrapper webView, String url, String referer) {
        return BrowserHelper.handleUrl(webView, url, null);
    }
}
