package com.zaltatro.fanxing.allinone.base.famp.sdk.api;

/**
 * Result of a mini-program call: onSuccess with its result, or an error code and message. Callers
 * report the error as onFail, onError or onFailure; a callback implements any one of them, and an
 * error given under one name reaches the others, each once.
 */
public interface ApiCallback<T> {

    /** How many names an error has been handed on through on this thread, so it goes round once. */
    ThreadLocal<int[]> FORWARDING = new ThreadLocal<int[]>() {
        @Override
        protected int[] initialValue() {
            return new int[1];
        }
    };

    void onSuccess(T result);

    default void onFail(int errorCode, String errorMessage) {
        int[] hops = FORWARDING.get();
        if (hops[0] < 2) {
            hops[0]++;
            try {
                onError(errorCode, errorMessage);
            } finally {
                hops[0]--;
            }
        }
    }

    default void onError(int errorCode, String errorMessage) {
        int[] hops = FORWARDING.get();
        if (hops[0] < 2) {
            hops[0]++;
            try {
                onFailure(errorCode, errorMessage);
            } finally {
                hops[0]--;
            }
        }
    }

    default void onFailure(int errorCode, String errorMessage) {
        int[] hops = FORWARDING.get();
        if (hops[0] < 2) {
            hops[0]++;
            try {
                onFail(errorCode, errorMessage);
            } finally {
                hops[0]--;
            }
        }
    }
}
