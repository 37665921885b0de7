/*
 * value may be an empty string when the reply carries no token.
 */
package com.zaltatro.fanxing.modul.authv2.request;

/** 发验证码的结果：value 为服务端回的凭证（按场景发码时用） */
public interface SendCodeCallback {
    void onSuccess(String value);

    void onError(int errorCode, String errorMsg);

    void onNoNetwork();
}
