package com.zaltatro.fanxing.allinone.common.user.callback;

import com.zaltatro.fanxing.allinone.common.user.entity.UserLoginInfo;

/**
 * Told how a login ended: the user on success; on failure the error code, message and the
 * server's error data.
 */
public interface LoginResultCallback {
    void onLoginSuccess(UserLoginInfo user);

    void onLoginFail(int errorCode, String message, String errorData);
}
