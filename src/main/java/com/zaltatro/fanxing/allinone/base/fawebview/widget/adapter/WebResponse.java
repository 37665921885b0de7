/*
 * Builds an interceptor's response on the parent's fields, adding only a way to replace its
 * headers.
 */
package com.zaltatro.fanxing.allinone.base.fawebview.widget.adapter;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * A web resource response as the request interceptors build it.
 */
public class WebResponse extends FAWebResourceResponseInfo {

    public WebResponse(String mimeType, String encoding, InputStream data) {
        super(mimeType, encoding, data);
    }

    public void setHeaders(Map<String, String> headers) {
        // A null map turns into an empty one, so the headers are never null after this call.
        responseHeaders = headers == null ? new HashMap<String, String>() : headers;
    }
}
