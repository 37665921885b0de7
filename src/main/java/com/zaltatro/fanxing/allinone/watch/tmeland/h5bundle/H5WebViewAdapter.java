/*
 * Lets either an SDK WebView or a WebViewWrapper act as an H5PageHost. Each constructor sets only
 * one of the two fields, and each method uses whichever one is set.
 */
package com.zaltatro.fanxing.allinone.watch.tmeland.h5bundle;

import android.content.Context;

import com.zaltatro.fanxing.allinone.browser.h5.wrapper.WebViewWrapper;
import com.tencent.smtt.sdk.WebView;

public class H5WebViewAdapter implements H5PageHost {


    private WebViewWrapper wrapper;
    private WebView webView;

    public H5WebViewAdapter(WebViewWrapper webView) {
        this.wrapper = webView;
    }

    public H5WebViewAdapter(WebView webView) {
        this.webView = webView;
    }

    @Override
    public String getUrl() {
        // The plain WebView is checked first. With neither field set, getUrl returns an empty
        // string, loadUrl does nothing and getContext returns null.
        if (webView!=null)
            return webView.getUrl();
        else if (wrapper!=null)
            return wrapper.getUrl();
        return "";
    }

    @Override
    public void loadUrl(String url) {
        if (webView!=null)
             webView.loadUrl(url);
        else if (wrapper!=null)
            wrapper.loadUrl(url);
    }

    @Override
    public Context getContext() {
        if (webView!=null)
            return webView.getContext();
        else if (wrapper!=null)
            return wrapper.getContext();
        return null;
    }
}
