package com.zaltatro.fanxing.core.modul.user.entity;

import com.zaltatro.fanxing.liveapi.account.LocalUser;

/**
 * The logged-in user with the token of the session, as the account helpers hand it out.
 */
public class UserInfo extends com.zaltatro.fanxing.allinone.common.user.entity.UserInfo implements LocalUser {
    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
