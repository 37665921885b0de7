package com.zaltatro.fanxing.modul.mystarbeans.helper;

/**
 * The strength rule of a new password: 6 to 16 characters that hold both letters and digits.
 */
public class PasswordValidator {

    private PasswordValidator() {
    }

    public static boolean isValid(String password) {
        if (password == null || password.length() < 6 || password.length() > 16) {
            return false;
        }
        boolean hasLetter = false;
        boolean hasDigit = false;
        for (int i = 0; i < password.length(); i++) {
            char c = password.charAt(i);
            if (Character.isDigit(c)) {
                hasDigit = true;
            } else if (Character.isLetter(c)) {
                hasLetter = true;
            }
        }
        return hasLetter && hasDigit;
    }
}
