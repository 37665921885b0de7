package com.zaltatro.fanxing.allinone.watch.browser.helper;

import com.zaltatro.fanxing.allinone.common.browser.h5.wrapper.FAWebView;
import com.zaltatro.fanxing.allinone.common.utils.NetworkUtils;

/**
 * Keeps a web view's cache mode in step with the network: online it loads as usual, offline it
 * shows what the cache has.
 */
public class WebSettingsHelper {

    /** android.webkit.WebSettings.LOAD_DEFAULT */
    private static final int LOAD_DEFAULT = -1;
    /** android.webkit.WebSettings.LOAD_CACHE_ELSE_NETWORK */
    private static final int LOAD_CACHE_ELSE_NETWORK = 1;

    private WebSettingsHelper() {
    }

    public static void update(FAWebView webView) {
        if (webView == null || webView.getSettings() == null) {
            return;
        }
        webView.getSettings().setCacheMode(NetworkUtils.isNetworkConnected(webView.getContext())
                ? LOAD_DEFAULT : LOAD_CACHE_ELSE_NETWORK);
    }
}
