package com.zaltatro.fanxing.allinone.browser.h5.wrapper.model;

import com.zaltatro.fanxing.allinone.browser.h5.wrapper.model.FAWebResourceResponse;

import java.io.InputStream;
import java.util.Map;

/**
 * The answer to a page's resource request, as the balloon pages name it: the same answer the wrapper's
 * model holds.
 */
public class ResourceResponse extends FAWebResourceResponse {

    public ResourceResponse(String mimeType, String encoding, InputStream data) {
        super(mimeType, encoding, data);
    }

    public ResourceResponse(String mimeType, String encoding, int statusCode, String reasonPhrase,
                 Map<String, String> responseHeaders, InputStream data) {
        super(mimeType, encoding, statusCode, reasonPhrase, responseHeaders, data);
    }

    /** The answer as this type; null stays null. */
    public static ResourceResponse of(FAWebResourceResponse response) {
        if (response == null || response instanceof ResourceResponse) {
            return (ResourceResponse) response;
        }
        return new ResourceResponse(response.getMimeType(), response.getEncoding(), response.getStatusCode(),
                response.getReasonPhrase(), response.getResponseHeaders(), response.getData());
    }
}
