package com.zaltatro.fanxing.allinone.browser.h5.wrapper.api;

/**
 * JS Dialog 回调（标记接口）
 */
public interface JsDialogCallback {
}
