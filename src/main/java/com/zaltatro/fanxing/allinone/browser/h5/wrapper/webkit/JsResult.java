package com.zaltatro.fanxing.allinone.browser.h5.wrapper.webkit;

/**
 * The answer to a page's alert or confirm dialog: confirm it, or cancel it.
 */
public interface JsResult {
    void confirm();

    void cancel();
}
