package com.zaltatro.fanxing.core.modul.user.login.request;

/**
 * A login with a third-party platform's grant under the name that the login guide uses (see
 * {@link LoginRequest}): type is the platform (1 QQ, 3 Weibo, 36 WeChat).
 */
public class LoginRequestThirdPartyEntity extends LoginRequest {

    public LoginRequestThirdPartyEntity(int type, String openId, String accessToken) {
        super(type, openId, accessToken);
    }
}
