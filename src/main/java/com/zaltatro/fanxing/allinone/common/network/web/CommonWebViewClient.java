package com.zaltatro.fanxing.allinone.common.network.web;

import com.zaltatro.fanxing.allinone.browser.h5.wrapper.WebViewClientWrapper;
import com.zaltatro.fanxing.allinone.browser.h5.wrapper.WebViewWrapper;
import com.zaltatro.fanxing.allinone.browser.h5.wrapper.model.FAWebResourceRequest;
import com.zaltatro.fanxing.allinone.browser.h5.wrapper.model.FAWebResourceResponse;

/**
 * The app's web client: every resource request of a page, by URL or by request, goes through
 * interceptResource, which a subclass overrides to answer from its own store; what it leaves goes
 * to the default interception.
 */
public class CommonWebViewClient extends WebViewClientWrapper {

    @Override
    public FAWebResourceResponse shouldInterceptUrlRequest(WebViewWrapper view, String url, ResourceInterceptor interceptor) {
        return interceptResource(view, url, null, interceptor);
    }

    @Override
    public FAWebResourceResponse shouldInterceptRequest(WebViewWrapper view, FAWebResourceRequest request, ResourceInterceptor interceptor) {
        if (request == null || request.getUrl() == null) {
            return null;
        }
        return interceptResource(view, request.getUrl().toString(), request, interceptor);
    }

    /** The answer to a resource request (request is null when only the URL is known). */
    protected FAWebResourceResponse interceptResource(WebViewWrapper view, String url, FAWebResourceRequest request,
                                                      ResourceInterceptor interceptor) {
        return defaultInterceptResource(view, url, request, interceptor);
    }

    /** The page's own interceptor answers, as the wrapper's default does. */
    protected FAWebResourceResponse defaultInterceptResource(WebViewWrapper view, String url, FAWebResourceRequest request,
                                                             ResourceInterceptor interceptor) {
        return super.shouldInterceptUrlRequest(view, url, interceptor);
    }
}
