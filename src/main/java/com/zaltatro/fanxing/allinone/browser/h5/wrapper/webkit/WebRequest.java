package com.zaltatro.fanxing.allinone.browser.h5.wrapper.webkit;

import android.net.Uri;

import com.zaltatro.fanxing.allinone.browser.h5.wrapper.model.FAWebResourceRequest;

import java.util.Map;

/**
 * A page's resource request, as the portrait pages name it: the same request the wrapper's model holds.
 */
public class WebRequest extends FAWebResourceRequest {

    public WebRequest(Uri url, boolean forMainFrame, String method, Map<String, String> requestHeaders) {
        super(url, forMainFrame, method, requestHeaders);
    }

    /** The request as this type; null stays null. */
    public static WebRequest of(FAWebResourceRequest request) {
        if (request == null || request instanceof WebRequest) {
            return (WebRequest) request;
        }
        return new WebRequest(request.getUrl(), request.isForMainFrame(), request.getMethod(), request.getRequestHeaders());
    }
}
