/*
 * Reports browser events: H5 commands with variable int arguments, status codes with an optional
 * message and flag, errors, a URL, and closing.
 */
package com.zaltatro.fanxing.allinone.adapter.web;

import com.zaltatro.fanxing.allinone.browser.h5.H5CommandHandler;

/**
 * 浏览器/外链回调接口
 */
public interface BrowserCallback {
    void dispatchEvent(H5CommandHandler handler, int... params);
    void onStatus(int statusCode);
    void onStatusMessage(int statusCode, String message);
    void onStatusMessageFlag(int statusCode, String message, boolean flag);
    void onError(int statusCode, String message);
    void onUrl(String url);
    void onClose();
}
