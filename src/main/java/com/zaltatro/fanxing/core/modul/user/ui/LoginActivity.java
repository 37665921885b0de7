package com.zaltatro.fanxing.core.modul.user.ui;

import android.os.Bundle;

/**
 * The login page; the flavor page puts its login form in. The login type says which form is
 * shown (1: account and password).
 */
public class LoginActivity extends AbsLoginActivity {
    private int loginType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBarEnabled(shouldShowTitleBar());
    }

    protected void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    /** Whether the page keeps the top bar (with its right-hand entry); the bare page has none. */
    protected boolean shouldShowTitleBar() {
        return false;
    }

    /** The page's id for the statistics, as its PageInfoAnnotation gives it; 0 for none. */
    protected int getPageId() {
        return 0;
    }
}
