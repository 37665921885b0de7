/*
 * Carries a page's resource request as URL, main-frame flag, HTTP method and headers, each fixed
 * in the constructor and returned unchanged by its getter.
 */
package com.zaltatro.fanxing.allinone.browser.h5.wrapper.resource;

import android.net.Uri;

import java.util.Map;

/**
 * A resource request of a page, whichever web engine made it.
 */
public class WebResourceRequestWrapper {

    private final Uri url;
    private final boolean forMainFrame;
    private final String method;
    private final Map<String, String> requestHeaders;

    public WebResourceRequestWrapper(Uri url, boolean forMainFrame, String method, Map<String, String> requestHeaders) {
        this.url = url;
        this.forMainFrame = forMainFrame;
        this.method = method;
        // Unlike FAWebResourceRequest, a null header map is kept as null, so getRequestHeaders can
        // return null and callers must check it.
        this.requestHeaders = requestHeaders;
    }

    public Uri getUrl() {
        return url;
    }

    public boolean isForMainFrame() {
        return forMainFrame;
    }

    public String getMethod() {
        return method;
    }

    public Map<String, String> getRequestHeaders() {
        return requestHeaders;
    }
}
