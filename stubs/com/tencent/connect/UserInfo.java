// Stand-in for the QQ connect SDK (com.tencent.tauth, com.tencent.connect; not served by any
// registry): login goes through the QQ app, which here is never installed; no login is ever done.
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * Fetches the logged-in user's profile; without a session it answers an error.
 */
public class UserInfo {

    /** The error of a request made without a login session. */
    public static final int ERROR_NOT_LOGGED_IN = -1;

    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(IUiListener listener) {
        if (listener == null) {
            return;
        }
        if (token == null || !token.isSessionValid()) {
            listener.onError(new UiError(ERROR_NOT_LOGGED_IN, "not logged in", null));
        } else {
            listener.onError(new UiError(-2, "network not available", null));
        }
    }
}
