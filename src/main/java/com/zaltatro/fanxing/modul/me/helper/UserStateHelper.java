package com.zaltatro.fanxing.modul.me.helper;

import com.zaltatro.fanxing.core.common.session.UserSession;

/**
 * The signed-in state of the current user, read from the session.
 */
public final class UserStateHelper {

    private static final UserStateHelper INSTANCE = new UserStateHelper();

    private UserStateHelper() {
    }

    public static UserStateHelper getInstance() {
        return INSTANCE;
    }

    public boolean isLogin() {
        return UserSession.isLoggedIn();
    }

    public long getUserId() {
        return UserSession.getUserId();
    }
}
