/*
 * Holds a response body stream with its MIME type and encoding, plus a status code, a reason
 * phrase and a header map that are set afterwards through setStatus and setResponseHeaders.
 */
package com.zaltatro.fanxing.allinone.browser.h5.wrapper.api;

import java.io.InputStream;
import java.util.Map;

/**
 * Web 响应
 */
public class WebResponse {
    private String mimeType;
    private String encoding;
    private InputStream data;
    @SuppressWarnings("unused")
    private int statusCode;
    @SuppressWarnings("unused")
    private String reasonPhrase;
    @SuppressWarnings("unused")
    private Map<String, String> responseHeaders;

    /**
     * Leaves every field null, and the status code 0, until the setters fill them.
     */
    public WebResponse() {
    }

    /**
     * Status, reason and headers stay unset here, so getStatusCode returns 0 until setStatus is
     * called.
     */
    public WebResponse(String mimeType, String encoding, InputStream data) {
        this.mimeType = mimeType;
        this.encoding = encoding;
        setData(data);
    }

    public String getMimeType() {
        return mimeType;
    }

    public String getEncoding() {
        return encoding;
    }

    public void setStatus(int statusCode, String reasonPhrase) {
        this.statusCode = statusCode;
        this.reasonPhrase = reasonPhrase;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setResponseHeaders(Map<String, String> responseHeaders) {
        this.responseHeaders = responseHeaders;
    }

    /**
     * Stores the stream as given, without reading or wrapping it.
     */
    public void setData(InputStream data) {
        this.data = data;
    }

    public InputStream getData() {
        return data;
    }
}
