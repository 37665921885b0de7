package com.zaltatro.fanxing.allinone.common.network.http.callback;

/** A text callback told of the answer by onResponse and of a failure by onError. */
public abstract class HttpStringCallback extends ResponseCallback {

    @Override
    public void onSuccess(String response) {
        onResponse(response);
    }

    @Override
    public void onFail(int errorCode, String errorMessage) {
        onError(errorCode, errorMessage);
    }

    public void onResponse(String response) {
    }

    public void onError(int errorCode, String errorMessage) {
    }
}
