package com.zaltatro.fanxing.core.modul.user.helper;

/**
 * The login page's state that its presenter shares: whether a login is under way.
 */
public class LoginStateHolder {
    private volatile boolean loggingIn;

    public boolean isLoggingIn() {
        return loggingIn;
    }

    public void setLoggingIn(boolean loggingIn) {
        this.loggingIn = loggingIn;
    }
}
