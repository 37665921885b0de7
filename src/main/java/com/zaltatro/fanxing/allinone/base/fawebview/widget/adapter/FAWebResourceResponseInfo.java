package com.zaltatro.fanxing.allinone.base.fawebview.widget.adapter;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * A response that the app gives a web view for a request instead of the network's: its type,
 * encoding and body, and the status and headers it goes out with (200 OK and none by default).
 */
public class FAWebResourceResponseInfo {

    private final String mimeType;
    private final String encoding;
    private final InputStream data;
    protected int statusCode = 200;
    protected String reasonPhrase = "OK";
    protected Map<String, String> responseHeaders = new HashMap<>();

    public FAWebResourceResponseInfo(String mimeType, String encoding, InputStream data) {
        this.mimeType = mimeType;
        this.encoding = encoding;
        this.data = data;
    }

    public String getMimeType() {
        return mimeType;
    }

    public String getEncoding() {
        return encoding;
    }

    public InputStream getData() {
        return data;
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
}
