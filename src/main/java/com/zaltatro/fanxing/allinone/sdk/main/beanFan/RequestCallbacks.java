package com.zaltatro.fanxing.allinone.sdk.main.beanFan;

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
}
