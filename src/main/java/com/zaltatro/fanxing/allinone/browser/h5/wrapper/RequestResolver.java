package com.zaltatro.fanxing.allinone.browser.h5.wrapper;

/**
 * The resource callback of the balloon pages: the page's own interceptor.
 */
public final class RequestResolver {

    private RequestResolver() {
    }

    /** Answers a resource url in place of the engine, or gives null to let it load. */
    public interface Callback extends WebViewClientWrapper.ResourceInterceptor {
    }
}
