package com.zaltatro.fanxing.mic;

import org.json.JSONObject;

/**
 * The HTTP client that the connect-mic layer sends its config, mix and heartbeat requests
 * through; the answer's raw body goes to the handler.
 */
public interface HttpRequestInterface {

    interface HttpResponseHandler {
        void onSuccess(int statusCode, byte[] data);

        void onFailure(int statusCode, byte[] data, Throwable throwable);
    }

    void get(String url, HttpResponseHandler handler);

    void post(String url, JSONObject params, HttpResponseHandler handler);
}
