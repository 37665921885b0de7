package com.zaltatro.fanxing.allinone.browser.h5.wrapper.webkit;

/**
 * The answer to a page's prompt: confirm it with a value, or cancel it.
 */
public interface JsPromptResult {

    void confirm(String result);

    void cancel();
}
