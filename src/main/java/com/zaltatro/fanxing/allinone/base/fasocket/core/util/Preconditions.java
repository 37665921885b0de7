/*
 * Thin wrapper over Objects.requireNonNull: it returns the value unchanged, or throws
 * NullPointerException with the given message when the value is null.
 */
package com.zaltatro.fanxing.allinone.base.fasocket.core.util;

import java.util.Objects;

public final class Preconditions {

    public static <T> T requireNonNull(T obVal, String message) {
        return Objects.requireNonNull(obVal, message);
    }
}
