package com.zaltatro.fanxing.allinone.base.util;

/**
 * The check a 3D player builder makes before it builds: it builds only for a validator that is
 * there and that passes.
 */
public class ValidationUtil {

    public interface Validator {
        boolean isValid();
    }

    public static boolean isValid(Validator validator) {
        return validator != null && validator.isValid();
    }
}
