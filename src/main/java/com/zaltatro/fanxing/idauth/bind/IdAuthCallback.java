package com.zaltatro.fanxing.idauth.bind;

/**
 * The outcome of binding a phone number through the id-auth component.
 */
public interface IdAuthCallback {
    void onSuccess();

    void onFailure(int code, String errorMsg);
}
