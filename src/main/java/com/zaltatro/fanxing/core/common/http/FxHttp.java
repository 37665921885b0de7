/*
 * Static shortcuts into the app's HTTP layer. Both request factories return a new RequestAgent
 * from HttpClientFactory. get sends a GET through FxHttpClient with no context or headers, and the
 * answer goes to the text handler.
 */
package com.zaltatro.fanxing.core.common.http;

import com.zaltatro.fanxing.allinone.base.net.agent.RequestAgent;
import com.zaltatro.fanxing.core.common.http.handler.RequestParams;
import com.zaltatro.fanxing.core.common.http.handler.TextResponseHandler;

/**
 * Short forms of the app's HTTP requests.
 */
public class FxHttp {

    private FxHttp() {
    }

    public static RequestAgent newRequest() {
        return HttpClientFactory.newRequest();
    }

    public static RequestAgent newRequestBuilder() {
        return HttpClientFactory.newRequest();
    }

    public static void get(String url, RequestParams params, TextResponseHandler handler) {
        FxHttpClient.get(null, url, null, params, handler);
    }
}
