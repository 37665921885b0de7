package com.zaltatro.fanxing.allinone.network.callback;

/**
 * Names the type the answer is read as (a subclass's type argument; the caller's callback may
 * be raw) and hands all that comes to the caller's callback, when there is one.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public abstract class ForwardCallback<T> extends RequestCallback<T> {
    private final RequestCallback callback;

    public ForwardCallback(RequestCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(T data) {
        if (callback != null) {
            callback.onSuccess(data);
        }
    }

    @Override
    public void onFail(Integer errorCode, String errorMessage) {
        if (callback != null) {
            callback.onFail(errorCode, errorMessage);
        }
    }

    @Override
    public void onNetworkError() {
        if (callback != null) {
            callback.onNetworkError();
        }
    }

    @Override
    public void onFinish() {
        if (callback != null) {
            callback.onFinish();
        }
    }
}
