package com.zaltatro.fanxing.allinone.common.utils;

import java.util.regex.Pattern;

/**
 * 手机号：校验与打码显示
 */
public class MobileNumberUtils {

    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    protected MobileNumberUtils() {
    }

    public static boolean isMobileNumber(String number) {
        return number != null && MOBILE.matcher(number.trim()).matches();
    }

    /** 中间四位显示为 *，如 138****5678；不足 7 位时原样返回 */
    public static String encryptMobile(String number) {
        if (number == null || number.length() < 7) {
            return number == null ? "" : number;
        }
        return number.substring(0, 3) + "****" + number.substring(number.length() - 4);
    }
}
