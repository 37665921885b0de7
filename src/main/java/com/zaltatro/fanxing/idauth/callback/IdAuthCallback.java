package com.zaltatro.fanxing.idauth.callback;

/** The outcome of the id-auth component's ID card verification. */
public interface IdAuthCallback {
    void onSuccess(String data);

    void onFailure(int code, String message, String data);
}
