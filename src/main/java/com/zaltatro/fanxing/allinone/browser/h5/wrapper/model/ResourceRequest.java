package com.zaltatro.fanxing.allinone.browser.h5.wrapper.model;

import android.net.Uri;

import com.zaltatro.fanxing.allinone.browser.h5.wrapper.model.FAWebResourceRequest;

import java.util.Map;

/**
 * A page's resource request, as the balloon pages name it: the same request the wrapper's model holds.
 */
public class ResourceRequest extends FAWebResourceRequest {

    public ResourceRequest(Uri url, boolean forMainFrame, String method, Map<String, String> requestHeaders) {
        super(url, forMainFrame, method, requestHeaders);
    }

    /** The request as this type; null stays null. */
    public static ResourceRequest of(FAWebResourceRequest request) {
        if (request == null || request instanceof ResourceRequest) {
            return (ResourceRequest) request;
        }
        return new ResourceRequest(request.getUrl(), request.isForMainFrame(), request.getMethod(), request.getRequestHeaders());
    }
}
