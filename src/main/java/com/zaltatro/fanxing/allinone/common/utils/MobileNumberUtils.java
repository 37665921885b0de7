package com.zaltatro.fanxing.allinone.common.utils;

import java.util.regex.Pattern;

/**
 * 手机号：校验，以及登录请求里发出的号码
 */
public class MobileNumberUtils {

    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    protected MobileNumberUtils() {
    }

    public static boolean isMobileNumber(String number) {
        return number != null && MOBILE.matcher(number.trim()).matches();
    }

    /**
     * The number as the login requests send it. The code gives no cipher (no key or helper) for it,
     * so the number goes as it is; null gives "".
     */
    public static String encryptMobile(String number) {
        return number == null ? "" : number;
    }
}
