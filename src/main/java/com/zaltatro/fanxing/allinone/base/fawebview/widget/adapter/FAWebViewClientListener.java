package com.zaltatro.fanxing.allinone.base.fawebview.widget.adapter;

import android.graphics.Bitmap;

import java.util.Map;

/**
 * Hears a web view's page events, whichever engine shows it. Each method's default is what the
 * engine does on its own: load every URL, intercept nothing, and cancel a page with an SSL error.
 */
public interface FAWebViewClientListener {

    default void onPageStarted(FAWebView2 view, String url, Bitmap favicon) {
    }

    default void onPageFinished(FAWebView2 view, String url) {
    }

    default boolean shouldOverrideUrlLoading(FAWebView2 view, String url) {
        return false;
    }

    default boolean shouldOverrideUrlLoading(FAWebView2 view, FAWebResourceRequestInfo request) {
        return false;
    }

    default void onLoadResource(FAWebView2 view, String url) {
    }

    /**
     * The response to give the page instead of loading the URL, or null to load it.
     */
    default FAWebResourceResponseInfo shouldInterceptRequest(FAWebView2 view, String url, Map<String, String> headers) {
        return null;
    }

    default FAWebResourceResponseInfo shouldInterceptRequest(FAWebView2 view, FAWebResourceRequestInfo request, Map<String, String> headers) {
        return null;
    }

    default void onReceivedError(FAWebView2 view, int errorCode, String description, String failingUrl) {
    }

    default void onReceivedError(FAWebView2 view, FAWebResourceRequestInfo request, FAWebResourceErrorInfo error) {
    }

    default void onReceivedHttpError(FAWebView2 view, FAWebResourceRequestInfo request, FAWebResourceResponseInfo response) {
    }

    default void onReceivedSslError(FAWebView2 view, FASslErrorCallback callback, FASslErrorAction action) {
        callback.cancel();
    }

    default void doUpdateVisitedHistory(FAWebView2 view, String url, boolean isReload) {
    }
}
