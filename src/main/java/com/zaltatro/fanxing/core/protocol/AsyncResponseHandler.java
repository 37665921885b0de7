/*
 * Adapts the network layer's ApiCallback to subclasses that take the status, headers and body as
 * separate arguments through two abstract methods. Success passes the data the layer already
 * decoded, while failure decodes the raw bytes itself.
 */
package com.zaltatro.fanxing.core.protocol;

import com.zaltatro.fanxing.allinone.base.net.core.FxNetResponse;
import com.zaltatro.fanxing.allinone.base.net.service.ApiCallback;
import com.zaltatro.fanxing.core.common.http.handler.RequestParams;

import org.apache.http.Header;

/**
 * Takes the answer of a request as its status, headers and text: onSuccess for a 2xx answer,
 * onFailure for any other answer or for none (status 0).
 */
public abstract class AsyncResponseHandler implements ApiCallback<String> {
    /**
     * Null when the no-argument constructor is used.
     */
    protected final RequestParams requestParams;

    public AsyncResponseHandler() {
        this(null);
    }

    public AsyncResponseHandler(RequestParams requestParams) {
        this.requestParams = requestParams;
    }

    protected abstract void onSuccess(int statusCode, Header[] headers, String response);

    protected abstract void onFailure(int statusCode, Header[] headers, String response, Throwable error);

    @Override
    public void onSuccess(FxNetResponse<String> response) {
        onSuccess(response.statusCode, response.headers, response.data);
    }

    @Override
    public void onFailure(FxNetResponse<String> response) {
        // A failed answer's body arrives as bytes, so it is decoded as UTF-8 here. With no bytes
        // the text stays null.
        String text = null;
        if (response.bytes != null) {
            try {
                text = new String(response.bytes, "UTF-8");
            } catch (java.io.UnsupportedEncodingException e) {
                // Java always supports UTF-8, so this branch exists only to satisfy the checked
                // exception.
                text = null;
            }
        }
        onFailure(response.statusCode, response.headers, text, response.error);
    }
}
