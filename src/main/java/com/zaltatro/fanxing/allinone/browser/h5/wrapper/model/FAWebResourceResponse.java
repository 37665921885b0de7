/*
 * Describes a substitute response for a page's resource request: MIME type, encoding, body stream
 * and HTTP status, reason and headers, all fixed at construction. The short constructor delegates
 * to the full one, so the two differ only in their defaults.
 */
package com.zaltatro.fanxing.allinone.browser.h5.wrapper.model;

import java.io.InputStream;
import java.util.Map;

/**
 * The answer that the app gives a page in place of loading a resource: its type, encoding, data
 * and, when given, status and headers.
 */
public class FAWebResourceResponse {

    private final String mimeType;
    private final String encoding;
    private final int statusCode;
    private final String reasonPhrase;
    private final Map<String, String> responseHeaders;
    private final InputStream data;

    public FAWebResourceResponse(String mimeType, String encoding, InputStream data) {
        // Defaults to status 200 with reason "OK" and no headers; responseHeaders stays null here,
        // unlike the request class's headers, so users of getResponseHeaders must allow null.
        this(mimeType, encoding, 200, "OK", null, data);
    }

    public FAWebResourceResponse(String mimeType, String encoding, int statusCode, String reasonPhrase,
                                 Map<String, String> responseHeaders, InputStream data) {
        this.mimeType = mimeType;
        this.encoding = encoding;
        this.statusCode = statusCode;
        this.reasonPhrase = reasonPhrase;
        this.responseHeaders = responseHeaders;
        this.data = data;
    }

    public String getMimeType() {
        return mimeType;
    }

    public String getEncoding() {
        return encoding;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getReasonPhrase() {
        return reasonPhrase;
    }

    public Map<String, String> getResponseHeaders() {
        return responseHeaders;
    }

    public InputStream getData() {
        return data;
    }
}
