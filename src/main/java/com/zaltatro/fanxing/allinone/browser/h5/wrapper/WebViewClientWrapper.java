package com.zaltatro.fanxing.allinone.browser.h5.wrapper;

import android.graphics.Bitmap;

import com.zaltatro.fanxing.allinone.browser.h5.wrapper.model.FASslError;
import com.zaltatro.fanxing.allinone.browser.h5.wrapper.model.FASslErrorHandler;
import com.zaltatro.fanxing.allinone.browser.h5.wrapper.model.FAWebResourceError;
import com.zaltatro.fanxing.allinone.browser.h5.wrapper.model.FAWebResourceRequest;
import com.zaltatro.fanxing.allinone.browser.h5.wrapper.model.FAWebResourceResponse;
import com.zaltatro.fanxing.allinone.browser.h5.wrapper.resource.WebResourceRequestWrapper;
import com.zaltatro.fanxing.allinone.browser.h5.wrapper.resource.WebResourceResponseWrapper;

/**
 * Told how a page loads in a {@link WebViewWrapper}, whichever web engine shows it. By default
 * every url loads in place and no resource is answered by the app; a subclass takes over what it
 * needs. A resource request goes first to the request form of shouldInterceptRequest, which by
 * default hands the url to the interceptor that the wrapper passes in.
 */
public abstract class WebViewClientWrapper {

    /** Answers a resource url in place of the engine, or gives null to let it load. */
    public interface ResourceInterceptor {
        FAWebResourceResponse intercept(WebViewWrapper view, String url);
    }

    /** What the engine knew about a request when it asked for its answer. */
    public static class RequestContext {

        private final boolean fromMainFrame;

        public RequestContext(boolean fromMainFrame) {
            this.fromMainFrame = fromMainFrame;
        }

        public boolean isFromMainFrame() {
            return fromMainFrame;
        }
    }

    /** True when the app handled the url and the page must not load it. */
    public boolean shouldOverrideUrlLoading(WebViewWrapper view, String url) {
        return false;
    }

    public boolean shouldOverrideRequestLoading(WebViewWrapper view, FAWebResourceRequest request) {
        return request != null && request.getUrl() != null
                && shouldOverrideUrlLoading(view, request.getUrl().toString());
    }

    public void onPageStarted(WebViewWrapper view, String url, Bitmap favicon) {
    }

    public void onPageFinished(WebViewWrapper view, String url) {
    }

    public void onPageCommitVisible(WebViewWrapper view, String url) {
    }

    public void onLoadResource(WebViewWrapper view, String url) {
    }

    public void doUpdateVisitedHistory(WebViewWrapper view, String url, boolean isReload) {
    }

    public FAWebResourceResponse shouldInterceptUrlRequest(WebViewWrapper view, String url, ResourceInterceptor interceptor) {
        return interceptor != null ? interceptor.intercept(view, url) : null;
    }

    public FAWebResourceResponse shouldInterceptRequest(WebViewWrapper view, FAWebResourceRequest request, ResourceInterceptor interceptor) {
        if (request == null || request.getUrl() == null) {
            return null;
        }
        return shouldInterceptUrlRequest(view, request.getUrl().toString(), interceptor);
    }

    public WebResourceResponseWrapper shouldInterceptRequest(WebViewWrapper view, WebResourceRequestWrapper request, RequestContext requestContext) {
        return null;
    }

    public void onReceivedError(WebViewWrapper view, int errorCode, String description, String failingUrl) {
    }

    public void onReceivedResourceError(WebViewWrapper view, FAWebResourceRequest request, FAWebResourceError error) {
    }

    public void onReceivedHttpError(WebViewWrapper view, FAWebResourceRequest request, FAWebResourceResponse errorResponse) {
    }

    /** Cancels the load by default: a page with a certificate error does not go on. */
    public void onReceivedSslError(WebViewWrapper view, FASslErrorHandler handler, FASslError error) {
        if (handler != null) {
            handler.cancel();
        }
    }
}
