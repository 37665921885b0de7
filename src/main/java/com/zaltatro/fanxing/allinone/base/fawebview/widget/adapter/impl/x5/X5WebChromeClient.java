/*
 * Adapts the X5 engine's chrome client to the app's listener: each progress or title callback is
 * passed on unchanged, with the X5 view swapped for the FAWebView2 given here, so a listener sees
 * the same view type whichever engine runs.
 */
package com.zaltatro.fanxing.allinone.base.fawebview.widget.adapter.impl.x5;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.zaltatro.fanxing.allinone.base.fawebview.widget.adapter.FAWebChromeClientListener;
import com.zaltatro.fanxing.allinone.base.fawebview.widget.adapter.FAWebView2;

/**
 * Forwards X5 chrome callbacks to an FAWebChromeClientListener, with the FAWebView2 given at
 * construction in place of the X5 view.
 */
public class X5WebChromeClient extends WebChromeClient {
    private final FAWebView2 webView;
    private final FAWebChromeClientListener listener;

    /**
     * A listener is required: both callbacks call it without a null check.
     */
    public X5WebChromeClient(FAWebView2 webView, FAWebChromeClientListener listener) {
        this.webView = webView;
        this.listener = listener;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        listener.onProgressChanged(webView, newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        listener.onReceivedTitle(webView, title);
    }
}
