package com.zaltatro.fanxing.allinone.base.faelv.network;

/**
 * Carries a request's outcome: either the response text or an error code.
 */
public interface NetworkCallback {
    void onSuccess(String response);
    void onError(int errorCode);

    /** {@link #onError} under the name the render views use. */
    default void onFail(int errorCode) {
        onError(errorCode);
    }
}
