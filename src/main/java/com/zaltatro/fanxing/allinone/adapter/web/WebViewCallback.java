package com.zaltatro.fanxing.allinone.adapter.web;

/**
 * The host's handling of a web page's calls.
 */
public interface WebViewCallback {
}
