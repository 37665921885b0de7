/*
 * Implementers write only the three onAuth methods. The defaults map onSuccess, onFailure and
 * onDismiss onto them and pass the failure code and message through unchanged.
 */
package com.zaltatro.fanxing.modul.authv2.strategy;

/**
 * 认证页面听认证结果的名字：成功、失败与取消，就是认证流程（BaseAuthContext）回报的 AuthCallback。
 */
public interface AuthResultListener extends AuthCallback {
    void onAuthSuccess();

    void onAuthFailure(int errorCode, String errorMsg);

    void onAuthCancel();

    @Override
    default void onSuccess() {
        onAuthSuccess();
    }

    @Override
    default void onFailure(int code, String message) {
        onAuthFailure(code, message);
    }

    @Override
    default void onDismiss() {
        onAuthCancel();
    }
}
