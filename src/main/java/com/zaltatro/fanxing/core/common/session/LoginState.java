package com.zaltatro.fanxing.core.common.session;

/**
 * Whether a user is logged in, as UserSession keeps it.
 */
public class LoginState {

    private LoginState() {
    }

    public static boolean isLogin() {
        return UserSession.isLogin();
    }
}
