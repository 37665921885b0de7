package com.zaltatro.fanxing.modul.me.event;

import com.zaltatro.fanxing.allinone.common.user.entity.LoginUserInfo;

/**
 * Posted when the logged-in user's login info (name, avatar, counts) was loaded anew.
 */
public class LoginUserInfoUpdateEvent {
    public final LoginUserInfo loginUserInfo;

    public LoginUserInfoUpdateEvent(LoginUserInfo loginUserInfo) {
        this.loginUserInfo = loginUserInfo;
    }
}
