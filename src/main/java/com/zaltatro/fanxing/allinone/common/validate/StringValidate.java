/*
 * Runs named checks on form text: validate dispatches a rule's method name to one of the checks
 * below and compares the result with the rule's failWhen.
 */
package com.zaltatro.fanxing.allinone.common.validate;

import android.text.TextUtils;

/** The checks of the text that forms take: emptiness, length and the characters allowed. */
public class StringValidate {

    /** True when the rule is broken: its check gave the result that breaks it. */
    public static boolean validate(ValidateRule<?> rule) {
        // The first argument, turned into a string, is the text checked; with no arguments, or a
        // null one, every check gets null.
        Object[] args = rule.args != null ? rule.args : new Object[0];
        String text = args.length > 0 && args[0] != null ? String.valueOf(args[0]) : null;
        boolean result;
        switch (rule.method) {
            case "isEmpty":
                result = isEmpty(text);
                break;
            case "validateLength":
                // Expects the minimum and maximum as Numbers in args[1] and args[2]; a rule
                // without them throws.
                result = validateLength(text, ((Number) args[1]).intValue(), ((Number) args[2]).intValue());
                break;
            case "chineseAndLetterAndNumber":
                result = chineseAndLetterAndNumber(text);
                break;
            case "lettersAndNumbers":
                result = lettersAndNumbers(text);
                break;
            case "isNumeric":
                result = isNumeric(text);
                break;
            default:
                throw new IllegalArgumentException("no check " + rule.method);
        }
        // Example: failWhen true and isEmpty on "  " gives true == true, so the rule is broken;
        // with failWhen false, isNumeric on "12a" gives false == false, which is also broken.
        return result == rule.failWhen;
    }

    public static boolean isEmpty(String text) {
        // Text made only of whitespace counts as empty.
        return TextUtils.isEmpty(text) || text.trim().length() == 0;
    }

    /** The text has from min to max characters. */
    public static boolean validateLength(String text, int min, int max) {
        // Null counts as length 0, so it passes when min is 0.
        int length = text != null ? text.length() : 0;
        return length >= min && length <= max;
    }

    public static boolean chineseAndLetterAndNumber(String text) {
        return text != null && text.matches("[\\u4e00-\\u9fa5a-zA-Z0-9]+");
    }

    public static boolean lettersAndNumbers(String text) {
        return text != null && text.matches("[a-zA-Z0-9]+");
    }

    public static boolean isNumeric(String text) {
        return text != null && text.matches("[0-9]+");
    }
}
