package com.zaltatro.fanxing.core.modul.user.ui;

import android.content.Intent;
import android.os.Bundle;

/**
 * The login page; the flavor page puts its login form in. It keeps the base page's presenter, with
 * its third-party row (and the one-tap login that the row's config gives). Opened by LoginLauncher
 * for the phone ("key.force.mobile.quick.login", with "key.mobile.quick.number"), it opens the SMS-code
 * page over the form, unless the account form is forced ("key.force.account.login").
 */
public class LoginActivity extends AbsLoginActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBarEnabled(shouldShowTitleBar());
        Intent intent = getIntent();
        if (savedInstanceState == null && !(this instanceof MobileCodeLoginActivity)
                && intent.getBooleanExtra("key.force.mobile.quick.login", false)
                && !intent.getBooleanExtra("key.force.account.login", false)) {
            Intent mobile = new Intent(this, MobileCodeLoginActivity.class);
            mobile.putExtra("KEY_MOBILE_NUMBER", intent.getStringExtra("key.mobile.quick.number"));
            mobile.putExtra("key.login.source", intent.getIntExtra("key.login.source", 0));
            startActivity(mobile);
        }
    }

    @Override
    protected boolean isPresenterEnabled() {
        return true;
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
