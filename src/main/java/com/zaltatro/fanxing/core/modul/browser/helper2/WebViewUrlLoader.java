/*
 * A stateless static helper: callers pass the view on each call, so a view that is already
 * released and set to null just makes loadUrl return.
 */
package com.zaltatro.fanxing.core.modul.browser.helper2;

import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.browser.h5.wrapper.FAWebView;

/**
 * 让 H5 容器的 web view 打开一个地址；view 为空或地址为空时不做事
 */
public final class WebViewUrlLoader {

    private WebViewUrlLoader() {
    }

    public static void loadUrl(FAWebView webView, String url) {
        if (webView == null || TextUtils.isEmpty(url)) {
            return;
        }
        webView.loadUrl(url);
    }
}
