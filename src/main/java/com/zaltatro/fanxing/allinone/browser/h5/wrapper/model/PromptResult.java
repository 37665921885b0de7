package com.zaltatro.fanxing.allinone.browser.h5.wrapper.model;

/**
 * The answer to a balloon page's prompt: confirm it with a value.
 */
public interface PromptResult {
    void confirm(String result);
}
