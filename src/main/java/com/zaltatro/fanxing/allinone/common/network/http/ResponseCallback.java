package com.zaltatro.fanxing.allinone.common.network.http;

import org.apache.http.Header;

/**
 * Told of an HTTP answer as it came: the status, the headers and the body's text; a failure also
 * gets the error (a status of 0 when no answer came).
 */
public abstract class ResponseCallback {

    public void onSuccess(int statusCode, Header[] headers, String response) {
    }

    public void onFailure(int statusCode, Header[] headers, String response, Throwable error) {
    }
}
