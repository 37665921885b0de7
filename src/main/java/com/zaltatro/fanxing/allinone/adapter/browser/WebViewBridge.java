package com.zaltatro.fanxing.allinone.adapter.browser;

/**
 * Joins a web page to the app's browser callback.
 */
public interface WebViewBridge {
}
