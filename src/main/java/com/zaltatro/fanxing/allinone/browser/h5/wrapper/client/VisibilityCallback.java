/*
 * Reports a show or hide change through a single boolean.
 */
package com.zaltatro.fanxing.allinone.browser.h5.wrapper.client;

/**
 * 回调接口
 */
public interface VisibilityCallback {
    void onStateChanged(boolean show);
}
