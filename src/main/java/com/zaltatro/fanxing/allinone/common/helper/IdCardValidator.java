/*
 * Checks an ID number in a fixed order: length, digits, birth date, area code, then for 18-digit
 * numbers the check character. The first failure returns its error text. A 15-digit number is
 * first widened to the 17-digit body, so every later check works on the same positions.
 */
package com.zaltatro.fanxing.allinone.common.helper;

import java.util.Calendar;

/**
 * 居民身份证号码校验：长度（15或18位）、数字、出生日期、地区码，18位号码再校验末位校验码。
 * validate 返回错误说明，通过时返回空串。
 */
public class IdCardValidator {

    public static final String ERROR_LENGTH = "身份证号码长度应该为15位或18位";
    public static final String ERROR_DIGITS = "身份证15位号码都应为数字；18位号码除最后一位外，都应为数字";
    public static final String ERROR_BIRTHDAY = "身份证生日无效";
    public static final String ERROR_AREA = "身份证地区编码错误";
    public static final String ERROR_CHECKSUM = "身份证无效，不是合法的身份证号码";

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};
    /** 省级行政区代码（前两位） */
    private static final int[] AREAS = {11, 12, 13, 14, 15, 21, 22, 23, 31, 32, 33, 34, 35, 36, 37, 41, 42, 43,
            44, 45, 46, 50, 51, 52, 53, 54, 61, 62, 63, 64, 65, 71, 81, 82, 91};

    public static String validate(String idNo) {
        // Trimmed and upper-cased, so a lower-case x check character matches 'X'. Null is treated
        // as the empty string and fails the length check.
        String id = idNo == null ? "" : idNo.trim().toUpperCase();
        if (id.length() != 15 && id.length() != 18) {
            return ERROR_LENGTH;
        }
        // 15位号码补成17位本体：年份前加“19”
        String body = id.length() == 18 ? id.substring(0, 17) : id.substring(0, 6) + "19" + id.substring(6);
        // Digits are checked before any parseInt, so the later parses cannot throw.
        for (int i = 0; i < body.length(); i++) {
            if (!Character.isDigit(body.charAt(i))) {
                return ERROR_DIGITS;
            }
        }
        // Characters 6 to 13 of the body are the birth date. A 15-digit "491231" reaches here as
        // "19491231".
        if (!isValidBirthday(body.substring(6, 14))) {
            return ERROR_BIRTHDAY;
        }
        if (!isValidArea(Integer.parseInt(body.substring(0, 2)))) {
            return ERROR_AREA;
        }
        if (id.length() == 18) {
            int sum = 0;
            for (int i = 0; i < 17; i++) {
                sum += (body.charAt(i) - '0') * WEIGHTS[i];
            }
            // Each of the 17 digits is multiplied by its weight and summed, and sum % 11 indexes
            // CHECK_CODES. A sum of 189 gives 189 % 11 = 2, so the last character must be 'X'.
            if (CHECK_CODES[sum % 11] != id.charAt(17)) {
                return ERROR_CHECKSUM;
            }
        }
        return "";
    }

    private static boolean isValidArea(int code) {
        for (int area : AREAS) {
            if (area == code) {
                return true;
            }
        }
        return false;
    }

    /** yyyyMMdd：真实存在的日期，不晚于今天，不早于1900年 */
    private static boolean isValidBirthday(String yyyyMMdd) {
        int year = Integer.parseInt(yyyyMMdd.substring(0, 4));
        int month = Integer.parseInt(yyyyMMdd.substring(4, 6));
        int day = Integer.parseInt(yyyyMMdd.substring(6, 8));
        if (year < 1900 || month < 1 || month > 12 || day < 1) {
            return false;
        }
        Calendar c = Calendar.getInstance();
        // clear() removes the current time of day, so the built date sits at midnight.
        c.clear();
        c.set(year, month - 1, 1);
        // getActualMaximum gives the true length of the month, so day 29 fails in a February that
        // has 28 days.
        if (day > c.getActualMaximum(Calendar.DAY_OF_MONTH)) {
            return false;
        }
        c.set(Calendar.DAY_OF_MONTH, day);
        // A midnight birthday is not after the current time, so today's date passes.
        return !c.after(Calendar.getInstance());
    }
}
