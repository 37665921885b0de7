package com.zaltatro.fanxing.core.modul.user.helper;

import android.app.Activity;

/**
 * The phone number check of the quick login pages: {@link PhoneValidator}'s, with its toast shown
 * for the given duration.
 */
public class PhoneNumberChecker extends PhoneValidator {

    public PhoneNumberChecker(Activity activity) {
        super(activity);
    }

    public boolean check(String phone, int toastDuration) {
        return phone != null && validatePhoneWithToast(phone, toastDuration);
    }
}
