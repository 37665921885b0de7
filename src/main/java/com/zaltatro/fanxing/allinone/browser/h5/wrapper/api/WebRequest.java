/*
 * A web request read through getters for its URI, method and headers, and for whether it targets
 * the main frame.
 */
package com.zaltatro.fanxing.allinone.browser.h5.wrapper.api;

import android.net.Uri;

import java.util.Map;

/**
 * Web 请求（抽象）
 */
@SuppressWarnings({"unused", "UnusedReturnValue"})
public interface WebRequest {
    Uri getUri();

    boolean isForMainFrame();

    String getMethod();

    Map<String, String> getHeaders();
}
