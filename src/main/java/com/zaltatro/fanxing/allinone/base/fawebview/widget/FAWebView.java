package com.zaltatro.fanxing.allinone.base.fawebview.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A web view of the engine that the process's core adapter chooses (the system's by default),
 * wrapped in a frame so that callers hold one type whatever the engine.
 */
public class FAWebView extends FrameLayout {

    /**
     * Builds the engine's view; the mini-program process installs one before its first web view.
     */
    public interface CoreAdapter {
        View createWebView(Context context);
    }

    private static volatile CoreAdapter coreAdapter;

    private final View webView;

    public FAWebView(Context context) {
        super(context);
        CoreAdapter adapter = coreAdapter;
        View view = adapter != null ? adapter.createWebView(context) : null;
        webView = view != null ? view : new android.webkit.WebView(context);
        addView(webView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public static void setCoreAdapter(CoreAdapter adapter) {
        coreAdapter = adapter;
    }

    /**
     * The engine's own view.
     */
    public View getWebView() {
        return webView;
    }

    public void loadUrl(String url) {
        if (webView instanceof android.webkit.WebView) {
            ((android.webkit.WebView) webView).loadUrl(url);
        } else if (webView instanceof com.tencent.smtt.sdk.WebView) {
            ((com.tencent.smtt.sdk.WebView) webView).loadUrl(url);
        }
    }

    /**
     * Lets the page's scripts call the object's @JavascriptInterface methods under the given name.
     */
    public void addJavascriptInterface(Object object, String name) {
        if (webView instanceof android.webkit.WebView) {
            ((android.webkit.WebView) webView).getSettings().setJavaScriptEnabled(true);
            ((android.webkit.WebView) webView).addJavascriptInterface(object, name);
        } else if (webView instanceof com.tencent.smtt.sdk.WebView) {
            ((com.tencent.smtt.sdk.WebView) webView).getSettings().setJavaScriptEnabled(true);
            ((com.tencent.smtt.sdk.WebView) webView).addJavascriptInterface(object, name);
        }
    }

    public void destroy() {
        removeView(webView);
        if (webView instanceof android.webkit.WebView) {
            ((android.webkit.WebView) webView).destroy();
        } else if (webView instanceof com.tencent.smtt.sdk.WebView) {
            ((com.tencent.smtt.sdk.WebView) webView).destroy();
        }
    }
}
