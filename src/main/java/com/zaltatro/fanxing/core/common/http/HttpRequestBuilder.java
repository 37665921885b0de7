package com.zaltatro.fanxing.core.common.http;

import com.zaltatro.fanxing.allinone.base.net.agent.RequestAgent;

/**
 * Starts a request on the app's network layer; each call gives a new builder.
 */
public class HttpRequestBuilder {
    private HttpRequestBuilder() {
    }

    public static RequestAgent create() {
        return new RequestAgent();
    }

    public static RequestAgent newBuilder() {
        return new RequestAgent();
    }

    public static HttpClientFactory.Client get() {
        return HttpClientFactory.getInstance();
    }
}
