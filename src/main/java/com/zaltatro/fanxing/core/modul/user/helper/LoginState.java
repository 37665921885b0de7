package com.zaltatro.fanxing.core.modul.user.helper;

/**
 * The state of a login page's login, shared by the parts of the page: 0 none yet, 1 in progress,
 * 2 succeeded, 3 failed.
 */
public class LoginState {
    private volatile int state;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
