/*
 * Checks and masks 11-digit phone numbers. A failed check shows an invalid-phone toast on the
 * activity given to the constructor. sendPhoneRequest passes the number to VerifyNicknameProtocol
 * with the caller's callback.
 */
package com.zaltatro.fanxing.core.modul.user.helper;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks.NetworkCallback;
import com.zaltatro.fanxing.core.protocol.account.VerifyNicknameProtocol;
import com.zaltatro.fanxing.res.AppResourceIds;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PhoneValidator {
    private Activity activity;

    public PhoneValidator(Activity activity) {
        this.activity = activity;
    }

    public void sendPhoneRequest(String phone, NetworkCallback listener) {
        VerifyNicknameProtocol verifyNicknameProtocol = new VerifyNicknameProtocol(activity);
        verifyNicknameProtocol.verifyNickname(phone, listener);
    }

    public static String maskPhone(String phone) {
        if (phone == null || !hasLength(phone, 11)) {
            return phone;
        }

        // Example: "13812345678" becomes "138*****678", keeping the first 3 and last 3 digits;
        // null or any other length is returned unchanged.
        return phone.substring(0, 3) + "*****" + phone.substring(8);
    }

    public boolean validatePhone(String phone) {
        // Same check as validatePhoneWithToast, with the toast duration fixed at LENGTH_LONG.
        if (!hasLength(phone, 11) || !isValidPhone(phone)) {
            FxToast.show(activity, AppResourceIds.StringRes.invalid_phone_tip, Toast.LENGTH_LONG);
            return false;
        }
        return true;
    }

    public boolean validatePhoneWithToast(String phone, int duration) {
        if (!hasLength(phone, 11) || !isValidPhone(phone)) {
            FxToast.show(activity, AppResourceIds.StringRes.invalid_phone_tip, duration);
            return false;
        }
        return true;
    }

    public static boolean hasLength(String str, int length) {
        // Needs a non-null string; an empty string fails for any length.
        if (str.isEmpty()) {
            return false;
        }
        return str.length() == length;
    }

    public static boolean isValidPhone(String phoneNum) {
        if (TextUtils.isEmpty(phoneNum)) {
            return false;
        }
        // The whole string must be exactly 11 digits from 0 to 9; the pattern is compiled on every
        // call.
        Pattern p = Pattern.compile("\\d{11}");
        Matcher m = p.matcher(phoneNum);
        return m.matches();
    }
}
