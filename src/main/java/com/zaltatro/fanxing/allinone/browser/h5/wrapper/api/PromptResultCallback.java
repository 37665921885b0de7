package com.zaltatro.fanxing.allinone.browser.h5.wrapper.api;

/**
 * JS Prompt 回调
 */
public interface PromptResultCallback {
    /**
     * The input is passed to the prompt result's confirm. It is dropped if that result was null.
     */
    void onInput(String result);
}
