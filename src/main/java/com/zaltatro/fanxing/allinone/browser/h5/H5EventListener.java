package com.zaltatro.fanxing.allinone.browser.h5;

/**
 * Told of each command that a page sends, as its number, content and callback.
 */
public interface H5EventListener {
    void onEvent(H5EventArgs args);
}
