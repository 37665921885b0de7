package com.zaltatro.fanxing.core.common.user;

import com.zaltatro.fanxing.core.common.session.UserSession;

/**
 * The start's view of the login: it is UserSession's.
 */
public final class UserInfoHolder {

    private UserInfoHolder() {
    }

    public static boolean isLoggedIn() {
        return UserSession.isLoggedIn();
    }
}
