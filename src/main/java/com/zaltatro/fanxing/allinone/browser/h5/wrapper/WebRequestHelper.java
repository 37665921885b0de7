package com.zaltatro.fanxing.allinone.browser.h5.wrapper;

/**
 * The resource callback of the room's web pages: the page's own interceptor.
 */
public final class WebRequestHelper {

    private WebRequestHelper() {
    }

    /** Answers a resource url in place of the engine, or gives null to let it load. */
    public interface Callback extends WebViewClientWrapper.ResourceInterceptor {
    }
}
