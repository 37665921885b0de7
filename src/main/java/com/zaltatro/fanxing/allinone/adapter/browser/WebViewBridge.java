package com.zaltatro.fanxing.allinone.adapter.browser;

import com.zaltatro.fanxing.allinone.adapter.web.WebViewCallback;

/**
 * Joins a web page to the app's browser callback.
 */
public interface WebViewBridge extends WebViewCallback {
}
