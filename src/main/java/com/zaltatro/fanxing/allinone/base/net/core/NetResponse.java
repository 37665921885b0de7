package com.zaltatro.fanxing.allinone.base.net.core;

import org.apache.http.Header;

/**
 * The answer to one request: the HTTP status and headers, the body read as the type that the
 * callback names (body and data hold the same value), and the error when the request failed
 * (error and exception hold the same one).
 */
public class NetResponse<T> {

    /** The request's config key, or its URL when it has none. */
    public String key;

    public int code;
    public int statusCode;
    public int errorCode;
    public Header[] headers;

    /** The body as it came. */
    public byte[] bytes;

    public T body;
    public T data;

    public Throwable error;
    public Throwable exception;

    public boolean isSuccessful() {
        return error == null && code >= 200 && code < 300;
    }
}
