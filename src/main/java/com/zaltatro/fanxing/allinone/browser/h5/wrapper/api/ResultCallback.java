/*
 * Delivers one value of type T back to the code that asked for it.
 */
package com.zaltatro.fanxing.allinone.browser.h5.wrapper.api;

/**
 * 通用结果回调
 */
public interface ResultCallback<T> {
    void onResult(T value);
}
