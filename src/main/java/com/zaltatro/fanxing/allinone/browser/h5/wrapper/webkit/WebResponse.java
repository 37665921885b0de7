package com.zaltatro.fanxing.allinone.browser.h5.wrapper.webkit;

import com.zaltatro.fanxing.allinone.browser.h5.wrapper.model.FAWebResourceResponse;

import java.io.InputStream;
import java.util.Map;

/**
 * The answer to a page's resource request, as the portrait pages name it: the same answer the wrapper's
 * model holds.
 */
public class WebResponse extends FAWebResourceResponse {

    public WebResponse(String mimeType, String encoding, InputStream data) {
        super(mimeType, encoding, data);
    }

    public WebResponse(String mimeType, String encoding, int statusCode, String reasonPhrase,
                 Map<String, String> responseHeaders, InputStream data) {
        super(mimeType, encoding, statusCode, reasonPhrase, responseHeaders, data);
    }

    /** The answer as this type; null stays null. */
    public static WebResponse of(FAWebResourceResponse response) {
        if (response == null || response instanceof WebResponse) {
            return (WebResponse) response;
        }
        return new WebResponse(response.getMimeType(), response.getEncoding(), response.getStatusCode(),
                response.getReasonPhrase(), response.getResponseHeaders(), response.getData());
    }

    /** Closes the answer's data, which nothing reads after an error. */
    public void close() {
        InputStream data = getData();
        if (data != null) {
            try {
                data.close();
            } catch (java.io.IOException ignored) {
            }
        }
    }
}
