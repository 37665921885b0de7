package com.zaltatro.fanxing.core.common.http;

import com.zaltatro.fanxing.core.common.http.handler.RequestParams;
import com.zaltatro.fanxing.core.protocol.AsyncResponseHandler;

/**
 * One request as the common parameters are put into it: its address, its parameters and, when
 * the caller handles the raw answer itself, its response handler.
 */
public class HttpRequest {
    public String url;
    public RequestParams params;
    public AsyncResponseHandler responseHandler;

    public HttpRequest(String url, RequestParams params, AsyncResponseHandler responseHandler) {
        this.url = url;
        this.params = params;
        this.responseHandler = responseHandler;
    }
}
