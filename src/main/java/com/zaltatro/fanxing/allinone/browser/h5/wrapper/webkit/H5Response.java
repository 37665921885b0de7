package com.zaltatro.fanxing.allinone.browser.h5.wrapper.webkit;

import com.zaltatro.fanxing.allinone.browser.h5.wrapper.model.FAWebResourceResponse;

import java.io.InputStream;
import java.util.Map;

/**
 * The answer to a page's resource request, as the room's web pages name it: the same answer the wrapper's
 * model holds.
 */
public class H5Response extends FAWebResourceResponse {

    public H5Response(String mimeType, String encoding, InputStream data) {
        super(mimeType, encoding, data);
    }

    public H5Response(String mimeType, String encoding, int statusCode, String reasonPhrase,
                 Map<String, String> responseHeaders, InputStream data) {
        super(mimeType, encoding, statusCode, reasonPhrase, responseHeaders, data);
    }

    /** The answer as this type; null stays null. */
    public static H5Response of(FAWebResourceResponse response) {
        if (response == null || response instanceof H5Response) {
            return (H5Response) response;
        }
        return new H5Response(response.getMimeType(), response.getEncoding(), response.getStatusCode(),
                response.getReasonPhrase(), response.getResponseHeaders(), response.getData());
    }
}
