/*
 * A cancel action that takes no arguments and returns nothing.
 */
package com.zaltatro.fanxing.allinone.browser.h5.wrapper.api;

/**
 * 取消回调
 */
public interface DismissCallback {
    void run();
}
