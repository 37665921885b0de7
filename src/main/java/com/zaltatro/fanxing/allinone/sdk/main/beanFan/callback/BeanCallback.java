package com.zaltatro.fanxing.allinone.sdk.main.beanFan.callback;

import com.zaltatro.fanxing.allinone.sdk.main.beanFan.RequestCallbacks;

/**
 * Told how a request of the user pages ended: the answer's text (or, for {@link Typed}, the
 * entity parsed from it) with the time its cached copy stays valid, the server's error, or no
 * network.
 */
public interface BeanCallback extends RequestCallbacks.ResultCallback {

    void onSuccess(String result, long cacheTimeLeft);

    void onFail(int errorCode, String errorMessage);

    void onNetworkError();

    /** The answer parsed into an entity of type T. */
    interface Typed<T> {

        void onSuccess(T data, long cacheTimeLeft);

        void onFail(int errorCode, String errorMessage);

        void onNetworkError();
    }

    /** A request whose answer the caller reads as text only. */
    interface Simple extends BeanCallback {
    }
}
