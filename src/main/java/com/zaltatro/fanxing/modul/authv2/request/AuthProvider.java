/*
 * sendSmsCode and submitAuth report only through their callbacks; setBusinessToken and getTitle
 * return at once.
 */
package com.zaltatro.fanxing.modul.authv2.request;

/**
 * 实名认证页面（FillInformationActivity）的一种认证：页面的说明、向已绑定的手机发验证码、提交实名信息。
 */
public interface AuthProvider {

    void setBusinessToken(String businessToken);

    /** 页面顶部的说明，没有时为空 */
    String getTitle();

    void sendSmsCode(SendCodeCallback callback);

    void submitAuth(String name, String idNumber, String code, AuthCallback callback);
}
