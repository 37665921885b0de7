package com.zaltatro.fanxing.allinone.browser.h5.wrapper.webkit;

import android.net.Uri;

import com.zaltatro.fanxing.allinone.browser.h5.wrapper.model.FAWebResourceRequest;

import java.util.Map;

/**
 * A page's resource request, as the room's web pages name it: the same request the wrapper's model holds.
 */
public class H5Request extends FAWebResourceRequest {

    public H5Request(Uri url, boolean forMainFrame, String method, Map<String, String> requestHeaders) {
        super(url, forMainFrame, method, requestHeaders);
    }

    /** The request as this type; null stays null. */
    public static H5Request of(FAWebResourceRequest request) {
        if (request == null || request instanceof H5Request) {
            return (H5Request) request;
        }
        return new H5Request(request.getUrl(), request.isForMainFrame(), request.getMethod(), request.getRequestHeaders());
    }
}
