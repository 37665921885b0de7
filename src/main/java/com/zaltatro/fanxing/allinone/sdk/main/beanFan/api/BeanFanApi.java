package com.zaltatro.fanxing.allinone.sdk.main.beanFan.api;

/**
 * The bean fan (guard) requests of the main sdk: their answers reach a {@link BeanFanCallback}.
 */
public final class BeanFanApi {

    private BeanFanApi() {
    }

    /** Told the entity that a bean fan request answered, or the server's error. */
    public interface BeanFanCallback<T> {

        void onResult(T entity);

        void onError(int errorCode, String errorMessage);
    }
}
