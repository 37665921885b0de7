package com.zaltatro.shortvideo.common.utils;

/**
 * Argument checks that fail fast with the caller's message.
 */
public class NullChecks {

    /** Returns reference, or throws NullPointerException with the message when it is null. */
    public static <T> T checkNotNull(T reference, String message) {
        if (reference == null) {
            throw new NullPointerException(message);
        }
        return reference;
    }
}
