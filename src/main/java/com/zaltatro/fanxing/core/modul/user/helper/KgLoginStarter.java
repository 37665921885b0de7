package com.zaltatro.fanxing.core.modul.user.helper;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.zaltatro.fanxing.core.modul.user.ui.MobileCodeLoginActivity;

/**
 * Opens the phone-number login page from the login guide, with the phone's number filled in when
 * it is to be shown.
 */
public class KgLoginStarter {
    private boolean showPhoneNumber;
    private String phoneNumber;
    private boolean oneKeyLogin = true;

    public static KgLoginStarter builder() {
        return new KgLoginStarter();
    }

    public KgLoginStarter setShowPhoneNumber(boolean showPhoneNumber) {
        this.showPhoneNumber = showPhoneNumber;
        return this;
    }

    public KgLoginStarter setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
        return this;
    }

    /** Whether the page may offer the one-tap login; the phone-number page never does. */
    public KgLoginStarter setOneKeyLogin(boolean oneKeyLogin) {
        this.oneKeyLogin = oneKeyLogin;
        return this;
    }

    public void start(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Intent intent = new Intent(activity, MobileCodeLoginActivity.class);
        intent.putExtra("SOURCE_MOBILE_CODE_LOGIN", 1);
        if (showPhoneNumber && !TextUtils.isEmpty(phoneNumber)) {
            intent.putExtra("KEY_MOBILE_NUMBER", phoneNumber);
        }
        activity.startActivity(intent);
    }
}
