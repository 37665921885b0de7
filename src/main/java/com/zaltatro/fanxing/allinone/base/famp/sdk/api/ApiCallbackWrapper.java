/*
 * Wraps a callback so only the first outcome passes through: take() flips the done flag under the
 * object's lock, and each error name funnels into onFail, so an error after a success, or a second
 * error, is dropped.
 */
package com.zaltatro.fanxing.allinone.base.famp.sdk.api;

/**
 * Hands at most one result to the wrapped callback: the first success or error; later ones are
 * dropped.
 */
public class ApiCallbackWrapper<T> implements ApiCallback<T> {

    private final ApiCallback<T> callback;
    private boolean done;

    public ApiCallbackWrapper(ApiCallback<T> callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(T result) {
        if (take()) {
            callback.onSuccess(result);
        }
    }

    @Override
    public void onFail(int errorCode, String errorMessage) {
        if (take()) {
            callback.onFail(errorCode, errorMessage);
        }
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        onFail(errorCode, errorMessage);
    }

    @Override
    public void onFailure(int errorCode, String errorMessage) {
        onFail(errorCode, errorMessage);
    }

    private synchronized boolean take() {
        // A null wrapped callback makes every result be dropped.
        if (done || callback == null) {
            return false;
        }
        done = true;
        return true;
    }
}
