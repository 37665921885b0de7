package com.zaltatro.fanxing.core.modul.user.ui;

/**
 * The login page; the flavor page puts its login form in. The login type says which form is
 * shown (1: account and password).
 */
public class LoginActivity extends AbsLoginActivity {
    private int loginType;

    protected void setLoginType(int loginType) {
        this.loginType = loginType;
    }
}
