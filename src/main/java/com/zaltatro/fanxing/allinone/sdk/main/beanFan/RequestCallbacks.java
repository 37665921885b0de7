package com.zaltatro.fanxing.allinone.sdk.main.beanFan;

import com.zaltatro.fanxing.allinone.network.callback.RequestCallback2;

/**
 * Callbacks of the delete requests on dynamics and their comments.
 */
public final class RequestCallbacks {

    private RequestCallbacks() {
    }

    /**
     * Told once how a request ended: the server's text with its number on success, the server's
     * code and message on failure, or that the network failed.
     */
    public interface ResultCallback {
        void onSuccess(String data, long value);

        void onFail(int code, String message);

        void onNetworkError();
    }

    /** Hands a text answer on to the callback with the time (ms) it came; no code counts as -1. */
    public static RequestCallback2 forward(final ResultCallback callback) {
        return new RequestCallback2() {
            @Override
            public void onSuccess(String data) {
                callback.onSuccess(data, System.currentTimeMillis());
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {
                callback.onFail(errorCode == null ? -1 : errorCode, errorMessage);
            }

            @Override
            public void onNetworkError() {
                callback.onNetworkError();
            }
        };
    }
}
