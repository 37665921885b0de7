package com.zaltatro.fanxing.allinone.browser.h5.wrapper.webkit;

/**
 * Takes the value that a page waits for (the files that the user chose, ...).
 */
public interface ValueCallback<T> {
    void onReceiveValue(T value);
}
