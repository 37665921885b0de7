package com.zaltatro.fanxing.allinone.common.network.http.callback;

/** A text callback told of a failure by onFailure and of no answer by onNoNetwork. */
public abstract class HttpCallback extends ResponseCallback {

    @Override
    public void onFail(int errorCode, String errorMessage) {
        onFailure(errorCode, errorMessage);
    }

    @Override
    public void onNetworkError() {
        onNoNetwork();
    }

    public void onFailure(int errorCode, String errorMessage) {
    }

    public void onNoNetwork() {
    }
}
