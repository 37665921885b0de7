package com.zaltatro.common.luban;

/**
 * Told when a compression starts, and with its result or its error. Called on the main thread.
 */
public interface OnCompressListener<T> {
    void onStart();

    void onSuccess(T result);

    void onError(Throwable e);
}
