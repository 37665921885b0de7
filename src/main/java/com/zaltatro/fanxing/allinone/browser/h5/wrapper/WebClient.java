package com.zaltatro.fanxing.allinone.browser.h5.wrapper;

/**
 * The web client under the name the browser pages use: a {@link WebViewClientWrapper}, whose
 * resource callback is the page's own interceptor.
 */
public abstract class WebClient extends WebViewClientWrapper {

    /** Answers a resource url in place of the engine, or gives null to let it load. */
    public interface ResourceCallback extends ResourceInterceptor {
    }
}
