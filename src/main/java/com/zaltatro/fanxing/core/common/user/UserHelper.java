package com.zaltatro.fanxing.core.common.user;

/**
 * The login state as the splash entities ask for it: the session's.
 */
public class UserHelper {

    private UserHelper() {
    }

    public static boolean isLoggedIn() {
        return UserSession.isLoggedIn();
    }
}
