package com.zaltatro.fanxing.core.modul.user.login.entity;

/**
 * What a third-party login hands to the login server: the partner (1 QQ, 3 Weibo, 36 WeChat),
 * the partner's open id and token, and, when the login came from a gift entry, that entry.
 */
public class LoginParams {
    private final int partnerId;
    private final String openId;
    private final String token;
    private final int enterFrom;

    public LoginParams(int partnerId, String openId, String token) {
        this(partnerId, openId, token, 0);
    }

    /** enterFrom: the gift id of the entry the login came from, 0 for none. */
    public LoginParams(int partnerId, String openId, String token, int enterFrom) {
        this.partnerId = partnerId;
        this.openId = openId;
        this.token = token;
        this.enterFrom = enterFrom;
    }

    public int getPartnerId() {
        return partnerId;
    }

    public String getOpenId() {
        return openId;
    }

    public String getToken() {
        return token;
    }

    public boolean hasExtra() {
        return enterFrom > 0;
    }

    public int getEnterFrom() {
        return enterFrom;
    }
}
