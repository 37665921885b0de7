package com.zaltatro.fanxing.idauth.gift;

/**
 * The outcome of a real-name verification with a gift (face verification of a certification
 * order): codes as the auth flow's, 1 cancelled, 2 not passed, 3 no order token, 4 network.
 */
public interface IdAuthGiftCallback {
    void onSuccess();

    void onFailure(int code, String errorMsg);
}
