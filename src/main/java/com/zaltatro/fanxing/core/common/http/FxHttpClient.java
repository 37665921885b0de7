/*
 * Builds a new RequestAgent from HttpClientFactory on each call and sets it to GET, or to
 * form-encoded POST. send then fills in the URL, any headers and the parameters copied to a map,
 * and executes with the handler.
 */
package com.zaltatro.fanxing.core.common.http;

import android.content.Context;

import com.zaltatro.fanxing.allinone.base.net.agent.RequestAgent;
import com.zaltatro.fanxing.core.common.http.handler.RequestParams;
import com.zaltatro.fanxing.core.protocol.AsyncResponseHandler;

import org.apache.http.Header;

/**
 * Sends a request with text parameters through the app's network layer and hands the answer to an
 * {@link AsyncResponseHandler} on the main thread.
 */
public class FxHttpClient {

    private FxHttpClient() {
    }

    public static RequestAgent newRequest() {
        return HttpClientFactory.newRequest();
    }

    public static HttpClientFactory.Client getInstance() {
        return HttpClientFactory.getInstance();
    }

    /**
     * The context is not used; the request is built from the factory alone.
     */
    public static void get(Context context, String url, Header[] headers, RequestParams params, AsyncResponseHandler handler) {
        send(HttpClientFactory.create().get(), url, headers, params, handler);
    }

    public static void post(Context context, String url, Header[] headers, RequestParams params, AsyncResponseHandler handler) {
        send(HttpClientFactory.create().post().formEncoded(true), url, headers, params, handler);
    }

    /**
     * Headers and parameters are optional: null skips them, so the agent may go out with only its
     * URL. execute comes last, after everything is set on the agent.
     */
    private static void send(RequestAgent agent, String url, Header[] headers, RequestParams params, AsyncResponseHandler handler) {
        agent.url(url);
        if (headers != null) {
            agent.headers(headers);
        }
        if (params != null) {
            agent.params(params.toMap());
        }
        agent.execute(handler);
    }
}
