/*
 * Runs a QQ login whose outcome reaches QQLoginCallback as a token with expiry, an error, or a
 * cancel; the hosting Activity passes its results to onActivityResult.
 */
package com.zaltatro.fanxing.liveapi.account;

import android.content.Intent;

public interface QQHelper {
    void login(QQLoginCallback callback);

    void logout();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    interface QQLoginCallback {
        public void onSuccess(String accessToken, String expiresIn);

        public void onError(String error);

        public void onCancel();
    }
}
