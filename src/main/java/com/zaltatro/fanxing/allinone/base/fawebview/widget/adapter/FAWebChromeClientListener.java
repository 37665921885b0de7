package com.zaltatro.fanxing.allinone.base.fawebview.widget.adapter;

/**
 * Hears a web view's chrome events, whichever engine shows it: the loading progress and the page
 * title.
 */
public interface FAWebChromeClientListener {

    default void onProgressChanged(FAWebView2 view, int newProgress) {
    }

    default void onReceivedTitle(FAWebView2 view, String title) {
    }
}
