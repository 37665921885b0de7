package com.zaltatro.fanxing.allinone.common.user.callback;

import com.zaltatro.fanxing.allinone.common.user.entity.LoginEntity;
import com.zaltatro.fanxing.allinone.common.user.entity.LoginResult;
import com.zaltatro.fanxing.allinone.common.user.entity.LoginResultEntity;
import com.zaltatro.fanxing.allinone.common.user.entity.LoginUserEntity;
import com.zaltatro.fanxing.allinone.common.user.entity.LoginUserInfo;
import com.zaltatro.fanxing.allinone.common.user.entity.UserEntity;

/**
 * Told how a login ended. The login flows call it under several names, with what each one has;
 * a caller overrides the ones its flow calls.
 */
public interface LoginCallback {

    default void onLoginSuccess(LoginEntity entity) {
    }

    default void onLoginSuccess(LoginResult result) {
    }

    default void onLoginSuccess(LoginUserEntity entity) {
    }

    default void onSuccess(LoginResult result) {
    }

    default void onSuccess(LoginResultEntity entity) {
    }

    default void onSuccess(LoginUserInfo info) {
    }

    default void onSuccess(UserEntity user) {
    }

    default void onSuccess3(long userId, String token, String userName) {
    }

    /** code: the server's code; data: what came with the failure (e.g. the account's new number). */
    default void onLoginFail(int code, String message, String data) {
    }

    default void onLoginFailed(int code, String message, String data) {
    }

    /** The same failure under the name that the one-tap and number logins call; it reaches onLoginFail. */
    default void onFail(int code, String message, String data) {
        onLoginFail(code, message, data);
    }

    default void onFailure(int code, String message, String data) {
    }

    default void onFailure2(Integer code, String message, String errorCode) {
    }

    default void onFailureWithData(Integer code, String message, String errorCode, String responseData) {
    }

    default void onError(int code, String message, String data) {
    }
}
