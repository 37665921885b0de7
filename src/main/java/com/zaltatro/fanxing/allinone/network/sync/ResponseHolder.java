package com.zaltatro.fanxing.allinone.network.sync;

import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;

/**
 * Holds the outcome of a request that runs synchronously, for the caller to read once the request
 * returns: the answer's text, or the error code and message, or that no answer came.
 */
public class ResponseHolder extends RequestCallback<String> {

    public String data;
    public Integer errorCode;
    public String errorMessage;
    public boolean networkError;

    @Override
    public void onSuccess(String data) {
        this.data = data;
    }

    @Override
    public void onFail(Integer errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    @Override
    public void onNetworkError() {
        networkError = true;
    }
}
