package com.zaltatro.fanxing.allinone.base.famp.sdk.api;

/**
 * Result of a mini-program call: onSuccess with its result, or an error code and message. Callers
 * report the error as onFail or as onError; a callback implements either, and an error given
 * under one name reaches the other.
 */
public interface ApiCallback<T> {

    /** Set while an error is being handed from one name to the other, so it goes round once. */
    ThreadLocal<Boolean> FORWARDING = new ThreadLocal<>();

    void onSuccess(T result);

    default void onFail(int errorCode, String errorMessage) {
        if (!Boolean.TRUE.equals(FORWARDING.get())) {
            FORWARDING.set(Boolean.TRUE);
            try {
                onError(errorCode, errorMessage);
            } finally {
                FORWARDING.set(Boolean.FALSE);
            }
        }
    }

    default void onError(int errorCode, String errorMessage) {
        if (!Boolean.TRUE.equals(FORWARDING.get())) {
            FORWARDING.set(Boolean.TRUE);
            try {
                onFail(errorCode, errorMessage);
            } finally {
                FORWARDING.set(Boolean.FALSE);
            }
        }
    }
}
