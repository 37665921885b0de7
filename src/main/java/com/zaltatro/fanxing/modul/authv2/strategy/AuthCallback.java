package com.zaltatro.fanxing.modul.authv2.strategy;

/**
 * 认证结果回调。onFailure 的 code：1 取消，2 人脸不匹配，3 参数有误，4 网络错误，5 仍在处理中。
 */
public interface AuthCallback {
    void onSuccess();

    void onFailure(int code, String message);

    void onDismiss();
}
