package com.zaltatro.fanxing.allinone.base.faelv.network;

/**
 * Carries a request's outcome: either the response text or an error code.
 */
public interface NetworkCallback {
    void onSuccess(String response);
    void onError(int errorCode);
}
