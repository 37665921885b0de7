package com.zaltatro.fanxing.allinone.browser.h5.wrapper.api;

/**
 * 标记接口
 */
public interface ChooserCallback {
}
