package com.zaltatro.fanxing.core.modul.user.helper;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.user.callback.LoginCallback;

/**
 * The carrier's one-tap login under the names that the login guide uses (see
 * {@link CmccLoginHelper}).
 */
public class KgLoginHelper extends CmccLoginHelper {

    /** The phone's own (masked) number as the carrier gives it, or null. */
    public static void readPhoneNumber(Context context, PhoneNumberCallback callback) {
        getPhoneNumber(context, callback);
    }

    public static void oneKeyLogin(Context context, String phoneNumber, long kugouId, LoginCallback callback) {
        loginByToken(context, phoneNumber, kugouId, callback);
    }

    /** Forgets the carrier's last answer, so the next login asks again. */
    public static void clearPreLogin() {
        resetAuthTime();
    }
}
