package com.zaltatro.fanxing.core.modul.user.ui;

import android.os.Bundle;

/**
 * The login page; the flavor page puts its login form in.
 */
public class LoginActivity extends AbsLoginActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBarEnabled(shouldShowTitleBar());
    }

    /** The form the page shows (1: account and password); no part of the page reads it. */
    protected void setLoginType(int loginType) {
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
