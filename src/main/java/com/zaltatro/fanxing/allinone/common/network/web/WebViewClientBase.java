package com.zaltatro.fanxing.allinone.common.network.web;

/** The app's web client under the name some pages give it (see CommonWebViewClient). */
public class WebViewClientBase extends CommonWebViewClient {
}
