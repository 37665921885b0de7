package com.zaltatro.fanxing.allinone.browser.h5.wrapper.webkit;

/**
 * The answer to a room page's prompt: confirm it with a value.
 */
public interface JsResponder {
    void confirm(String result);
}
