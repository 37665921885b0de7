package com.zaltatro.fanxing.allinone.browser.h5.wrapper.chrome;

/**
 * Takes the value that a page waits for, under the name the signing page uses.
 */
public interface ValueCallback<T> extends com.zaltatro.fanxing.allinone.browser.h5.wrapper.webkit.ValueCallback<T> {
}
