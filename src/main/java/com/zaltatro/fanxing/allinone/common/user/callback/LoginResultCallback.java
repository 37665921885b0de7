package com.zaltatro.fanxing.allinone.common.user.callback;

import com.google.gson.Gson;
import com.zaltatro.fanxing.allinone.common.user.entity.LoginUserInfo;
import com.zaltatro.fanxing.allinone.common.user.entity.UserLoginInfo;

/**
 * Told how a login ended: the user on success; on failure the error code, message and the
 * server's error data. A LoginCallback: the login flows hand it the user's LoginUserInfo.
 */
public interface LoginResultCallback extends LoginCallback {
    void onLoginSuccess(UserLoginInfo user);

    @Override
    void onLoginFail(int errorCode, String message, String errorData);

    @Override
    default void onSuccess(LoginUserInfo info) {
        if (info == null || info instanceof UserLoginInfo) {
            onLoginSuccess((UserLoginInfo) info);
        } else {
            Gson gson = new Gson();
            onLoginSuccess(gson.fromJson(gson.toJson(info), UserLoginInfo.class));
        }
    }
}
