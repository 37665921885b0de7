package com.zaltatro.fanxing.core.modul.user.event;

/**
 * The answer of a platform's sign-in for the login guide: status 1 carries the grant (openId,
 * accessToken, unionId) of the platform (1 QQ, 36 WeChat), 0 a cancel, other values a failure
 * with its message.
 */
public class ThirdPartyAuthEvent {
    public int status;
    public int platform;
    public String openId;
    public String accessToken;
    public String unionId;
    public String errorMessage;
}
