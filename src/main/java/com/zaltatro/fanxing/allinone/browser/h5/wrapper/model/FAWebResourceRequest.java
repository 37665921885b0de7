/*
 * Carries one resource request of a page in a fixed form: URL, whether it targets the main frame,
 * HTTP method and headers, all set once in the constructor.
 */
package com.zaltatro.fanxing.allinone.browser.h5.wrapper.model;

import android.net.Uri;

import java.util.Collections;
import java.util.Map;

/**
 * A resource request of a page, whichever web engine made it.
 */
public class FAWebResourceRequest {

    private final Uri url;
    private final boolean forMainFrame;
    private final String method;
    private final Map<String, String> requestHeaders;

    public FAWebResourceRequest(Uri url, boolean forMainFrame, String method, Map<String, String> requestHeaders) {
        this.url = url;
        this.forMainFrame = forMainFrame;
        this.method = method;
        // A null header map becomes an empty, unmodifiable map, so getRequestHeaders never returns
        // null; a given map is stored as the same object, not copied.
        this.requestHeaders = requestHeaders == null ? Collections.<String, String>emptyMap() : requestHeaders;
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
