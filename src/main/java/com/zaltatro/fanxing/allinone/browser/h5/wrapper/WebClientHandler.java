/*
 * Gives a base handler whose methods are default hooks for a web view wrapper, and it keeps no
 * state. The methods that take a WebRequest reduce it to its URI string and hand it to the
 * URL-based method. resolveRequest goes to resolveResponse, which asks an optional ResourceLoader
 * for a custom WebResponse. shouldOverrideRequest goes to shouldOverrideUrl, which returns false
 * here. onReceivedError keeps only main-frame requests, unpacks the ResourceError and calls
 * onErrorReceived, while the remaining lifecycle hooks are empty for subclasses to override.
 */
package com.zaltatro.fanxing.allinone.browser.h5.wrapper;

import com.zaltatro.fanxing.allinone.browser.h5.wrapper.api.ChooserCallback;
import com.zaltatro.fanxing.allinone.browser.h5.wrapper.api.DismissCallback;
import com.zaltatro.fanxing.allinone.browser.h5.wrapper.api.ResourceError;
import com.zaltatro.fanxing.allinone.browser.h5.wrapper.api.WebRequest;
import com.zaltatro.fanxing.allinone.browser.h5.wrapper.api.WebResponse;

/**
 * 简化的 WebViewClient 处理器
 */
public class WebClientHandler {

    /**
     * 自定义资源加载器基类
     */
    public abstract static class ResourceLoader {
        /**
         * Returns null unless a subclass overrides it, which means no custom response for this
         * URL.
         */
        public WebResponse loadResponse(WebViewWrapper wrapper, String url) {
            return null;
        }
    }

    /**
     * 解析响应（自定义资源加载）
     */
    public WebResponse resolveResponse(WebViewWrapper wrapper, String url, ResourceLoader resourceLoader) {
        // A null loader and a loader that returns null both end in null, so callers get null
        // whenever no custom response exists.
        if (resourceLoader != null) {
            WebResponse response = resourceLoader.loadResponse(wrapper, url);
            if (response != null) {
                return response;
            }
        }
        return null;
    }

    /**
     * 解析请求（按请求的 URI 加载）
     */
    public WebResponse resolveRequest(WebViewWrapper wrapper, WebRequest request, ResourceLoader resourceLoader) {
        // A null request, or a request without a URI, becomes the empty string rather than null
        // before it reaches the loader.
        String url = "";
        if (request != null && request.getUri() != null) {
            url = request.getUri().toString();
        }
        return resolveResponse(wrapper, url, resourceLoader);
    }

    /**
     * 是否覆盖 URL 加载
     */
    public boolean shouldOverrideUrl(WebViewWrapper wrapper, String url) {
        // Defaults to false, so no URL is intercepted until a subclass overrides this, and
        // shouldOverrideRequest also ends here.
        return false;
    }

    /**
     * 是否覆盖请求
     */
    public boolean shouldOverrideRequest(WebViewWrapper wrapper, WebRequest request) {
        // Uses the same URI-to-string reduction as resolveRequest, so overriding shouldOverrideUrl
        // alone covers both entry points.
        String url = "";
        if (request != null && request.getUri() != null) {
            url = request.getUri().toString();
        }
        return shouldOverrideUrl(wrapper, url);
    }

    /**
     * 页面开始加载
     */
    public void onPageStarted(WebViewWrapper wrapper, String url) {
    }

    /**
     * 页面加载完成
     */
    public void onPageFinished(WebViewWrapper wrapper, String url) {
    }

    /**
     * 加载错误
     */
    public void onReceivedError(WebViewWrapper wrapper, WebRequest request,
                                ResourceError error) {
        // 默认只处理主框架错误
        if (request != null && request.isForMainFrame()) {
            // A null error is reported as code 0 with a null description, and a CharSequence
            // description is turned into a String.
            int errorCode = error == null ? 0 : error.getErrorCode();
            String description = error == null || error.getDescription() == null
                    ? null
                    : error.getDescription().toString();
            // Unlike in resolveRequest, a missing URI gives null here, not the empty string.
            String url = request.getUri() == null ? null : request.getUri().toString();
            onErrorReceived(wrapper, errorCode, description, url);
        }
    }

    /**
     * 默认直接执行取消回调
     */
    public void handleDismiss(WebViewWrapper wrapper, DismissCallback dismissCallback,
                              ChooserCallback chooserCallback) {
        // Only the dismiss callback runs, and this default ignores the chooser callback and the
        // wrapper.
        if (dismissCallback != null) {
            dismissCallback.run();
        }
    }

    /**
     * 处理加载错误
     */
    public void onErrorReceived(WebViewWrapper wrapper, int errorCode,
                                String description, String failingUrl) {
    }

    /**
     * 收到 Favicon
     */
    public void onFaviconReceived(WebViewWrapper wrapper, String url, android.graphics.Bitmap icon) {
    }

    /**
     * 收到 Touch Icon URL
     */
    public void onTouchIconReceived(WebViewWrapper wrapper, String url, boolean precomposed) {
    }

    /**
     * 资源加载
     */
    public void onResourceLoaded(WebViewWrapper wrapper, String url) {
    }

    /**
     * 响应收到
     */
    public void onResponseReceived(WebViewWrapper wrapper, WebRequest request, WebResponse response) {
    }
}
